/*
 * Image recognition the app supplies through setAgency; showPicScan takes a picture url.
 */
package com.quaromex.WzFramwork.base.interfaces;

public interface IImageRecognit {
	void showPicScan(String url);
}
