package com.quaromex.WzFramwork.base;

import java.io.Serializable;

/**
 * Base of the JSON beans that come from the server and are kept in the kvdb.
 */
public class JBase implements Serializable {

	private static final long serialVersionUID = 1L;

}
