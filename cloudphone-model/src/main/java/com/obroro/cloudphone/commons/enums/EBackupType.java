package com.obroro.cloudphone.commons.enums;

/**
 * Backup transports. Ordinals follow declaration order, so new types go at the end.
 */
public enum EBackupType {

	/**
	 * Backup por meio de um servidor SSH
	 */
	SSH,

	/**
	 * Backup por meio de um servidor FTP
	 */
	FTP
}
