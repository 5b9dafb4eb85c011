/*
 * Lazily creates one Quartz scheduler and, when started, registers a job that runs JBackupJob
 * every day at midnight. Get the instance through getInstance and call start once: a second start
 * would register the same job and trigger keys again, which Quartz rejects with an exception that
 * is then dropped.
 */
package com.obroro.cloudphoneweb.job.scheduler;

import com.obroro.cloudphoneweb.job.JBackupJob;

import org.apache.log4j.Logger;
import org.joda.time.LocalTime;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class JAppScheduler {

	final static Logger LOGGER = Logger.getLogger(JAppScheduler.class);

	private static JAppScheduler instance;
	private SchedulerFactory sf;
	private Scheduler sched;

	private Trigger triggerBackup;
	private JobDetail jobBackup;

	/**
	 * A SchedulerException here is ignored and leaves sched null, so start then fails inside its
	 * own catch.
	 */
	private JAppScheduler() {
		try {
			sf = new StdSchedulerFactory();
			sched = sf.getScheduler();
		} catch (SchedulerException e) {
		}
	}

	private void createBackupTrigger() throws SchedulerException {
		jobBackup = JobBuilder.newJob(JBackupJob.class).withIdentity("backup_job", "backups").build();

		// Hour 0 and minute 0 give a cron schedule that fires every day at 00:00 in the
		// scheduler's time zone.
		LocalTime exitRouteTime = new LocalTime(0, 0);

		LOGGER.info("Backup diario configurado para: " + exitRouteTime.getHourOfDay() + ": "
				+ exitRouteTime.getMinuteOfHour());
		triggerBackup = TriggerBuilder.newTrigger().withIdentity("backup_trigger", "backups")
				.withSchedule(CronScheduleBuilder.dailyAtHourAndMinute(exitRouteTime.getHourOfDay(),
						exitRouteTime.getMinuteOfHour()))
				.build();

		sched.scheduleJob(jobBackup, triggerBackup);
	}

	public void start() {
		try {
			// The scheduler starts before the job is added. Both steps share one catch, which
			// discards any exception without logging it.
			sched.start();

			createBackupTrigger();

			LOGGER.info("Scheduler iniciado com sucesso");
		} catch (Exception e) {
		}

	}

	public static JAppScheduler getInstance() {
		if (instance == null) {
			instance = new JAppScheduler();
		}
		return instance;
	}

}
