/*
 * A Quartz job that writes a database dump; the same static routine also runs once when the
 * application starts.
 */
package com.obroro.cloudphoneweb.job;

import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JBackup;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class JBackupJob implements Job {

	final static Logger LOG = Logger.getLogger(JBackupJob.class);

	/**
	 * Any failure is wrapped in JobExecutionException, so Quartz rather than a caller handles it.
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try {
			dumpDatabase();
		} catch (Exception ex) {
			throw new JobExecutionException(ex);
		}
	}

	public static void dumpDatabase() {
		LOG.info("Criando dump da base de dados");
		// Properties are reread on every call, so a change to stored properties is seen by the
		// next dump without a restart.
		JProperties props = JServiceLocator.getInstance().getPropertyService().readAllProperties();
		new JBackup(props, "postgres").doBackup();
	}

}
