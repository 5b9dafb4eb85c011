package com.obroro.cloudphone.commons.enums;

/**
 * Levels run from most to least verbose, ending with OFF. Reordering changes each ordinal.
 */
public enum ELogLevel {

	/**
	 * Log level for trace purpose
	 */
	TRACE,

	/**
	 * Log level for debug purpose
	 */
	DEBUG,

	/**
	 * Log level for info purpose
	 */
	INFO,

	/**
	 * Log level for warn purpose
	 */
	WARN,

	/**
	 * Log level for error purpose
	 */
	ERROR,

	/**
	 * Log level for fatal purpose
	 */
	FATAL,

	/**
	 * Log level for off purpose
	 */
	OFF
}
