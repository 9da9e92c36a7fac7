package com.quaromex.WzFramwork.mod.net.core.conf;

/**
 * Base urls (no trailing slash) of the app's servers, filled from the configuration.
 */
public class NetCoreConf {
	public String masterstationHost;
	public String passportHost;
	public String bbsHost;
	public String paiHost;
	public String xsApiHost;
	public String wzApiHost;

	public String getMasterstationHost() {
		return masterstationHost;
	}

	public String getPassportHost() {
		return passportHost;
	}

	public String getBbsHost() {
		return bbsHost;
	}

	public String getPaiHost() {
		return paiHost;
	}

	public String getXsApiHost() {
		return xsApiHost;
	}

	public String getWzApiHost() {
		return wzApiHost;
	}
}
