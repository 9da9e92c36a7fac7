package com.quaromex.WzFramwork.base;

/**
 * Phases of the app that BaseMgr hands to every module.
 */
public enum EAppPhase {
	APP_PHASE_BORN, APP_PHASE_LAUNCH, APP_PHASE_LAUNCH_OK, APP_BACKGROUND_FOREGROUND, APP_FOREGROUND, APP_FOREGROUND_BACKGROUND
}
