/*
 * Boots the web application. When it is deployed to a servlet container, configure wires the model
 * layer, sets the log level from stored properties, starts the backup scheduler and takes an
 * immediate dump, then hands this class to Spring. main goes through SpringApplication.run, which
 * does not call configure, so none of that setup happens on that path.
 */
package com.obroro.cloudphoneweb.start;

import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonecommons.commons.enums.ELogLevel;
import com.obroro.cloudphonemodel.model.Assembler;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JConfig;
import com.obroro.cloudphonemodel.model.util.JLoggerUtil;
import com.obroro.cloudphoneweb.job.JBackupJob;
import com.obroro.cloudphoneweb.job.scheduler.JAppScheduler;

import org.jboss.logging.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan("com.obroro")
public class SpringBootWebApplication extends SpringBootServletInitializer {

	private static final Logger LOG = Logger.getLogger(SpringBootWebApplication.class);

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		setRegisterErrorPageFilter(false);

		Assembler.getInstance().configure();

		JProperties props = JServiceLocator.getInstance().getPropertyService().readAllProperties();

		// Enum valueOf needs the stored level to match an ELogLevel constant name exactly. Any
		// other string throws IllegalArgumentException out of configure.
		JLoggerUtil.start(ELogLevel.valueOf(props.getLogLevel()));

		startScheduler();
		// A dump is taken on every deployment, separately from the nightly trigger.
		JBackupJob.dumpDatabase();

		LOG.info("CloudPhone - API. v" + JConfig.getInstance().getProjectVersion());

		String logStr = "\n";

		logStr += "\n\tLogLevel: " + props.getLogLevel();

		LOG.info(logStr);

		return application.sources(SpringBootWebApplication.class);
	}

	public static void main(String[] args) throws Exception {
		SpringApplication.run(SpringBootWebApplication.class, args);
	}

	private static void startScheduler() {
		try {
			LOG.info("Disparando scheduler");
			JAppScheduler.getInstance().start();
			// This is logged after every start call, because start swallows its own errors and
			// returns nothing to check.
			LOG.warn(
					"O Scheduler não pode ser disparado pois não foi cadastrado horarios de alerta. Por favor, corriga este problema e reinicie o servidor");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
