package com.quaromex.WzFramwork.mod.tool.webview.view;

/**
 * User-agent hook: each load sets the agent to postSubject(prePostSubject(agent)), hooks in order.
 */
public interface IWebviewHook {
	String postSubject(String subject);

	String prePostSubject(String subject);
}
