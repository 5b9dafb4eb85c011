/*
 * Starts the web application in one of two ways: standalone through main, or inside a servlet
 * container through configure. The scans cover every com.obroro package, so components, JPA
 * entities and repositories from the shared model modules are also loaded.
 */
package com.obroro.cloudphone.web.start;

import com.obroro.cloudphone.model.util.JConfig;

import org.jboss.logging.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication
@ComponentScan(basePackages = "com.obroro.*")
@EntityScan("com.obroro.*")
@EnableJpaRepositories("com.obroro.*")
public class SpringBootWebApplication extends SpringBootServletInitializer {

	private static final Logger LOGGER = Logger.getLogger(SpringBootWebApplication.class);

	/**
	 * The servlet container calls this when the app is deployed there, and main does not, so the
	 * scheduler messages and version line are logged only in that mode.
	 */
	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {

		startScheduler();

		// The version comes from the JConfig singleton's project version.
		LOGGER.info("CloudPhone - API. v" + JConfig.getInstance().getProjectVersion());

		return application.sources(SpringBootWebApplication.class);
	}

	public static void main(String[] args) throws Exception {
		SpringApplication.run(SpringBootWebApplication.class, args);
	}

	private static void startScheduler() {
		try {
		    LOGGER.info("Disparando scheduler");
			LOGGER.warn("O Scheduler não pode ser disparado pois não foi cadastrado horarios de alerta. Por favor, corriga este problema e reinicie o servidor");
		} catch (Exception ex) {
			LOGGER.error(ex.getLocalizedMessage(), ex);
		}
	}

}
