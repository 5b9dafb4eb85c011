/*
 * Serves pages and endpoints, all under a path that starts with the hotel nickname, for a hotel's
 * login and menu pictures. upload writes posted bytes under the configured upload path and returns
 * the part after that path as JSON "src". save stores the src given as "/" + nickname + "/image/"
 * + posted src. read fills the page model from the stored images. streamImage strips that same
 * prefix from a request URI and reads the upload path plus the rest, so a saved upload src
 * resolves back to the file that upload wrote.
 */
package com.obroro.cloudphone.web.view.controller.register;

import com.google.gson.JsonObject;
import com.obroro.cloudphone.commons.dto.JImageDto;
import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.enums.EImage;
import com.obroro.cloudphone.model.service.IImageService;
import com.obroro.cloudphone.model.service.ISettingService;
import com.obroro.cloudphone.model.util.JConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/{hotelNickname}")
public class JImageController {

	private final Logger LOGGER = LoggerFactory.getLogger(JImageController.class);

	/**
	 * Spring injects a proxy that resolves to the current thread's request, so streamImage reads
	 * the URI of the call it is serving.
	 */
	@Autowired
	HttpServletRequest request;

	@Autowired
	HttpServletResponse response;

	@Autowired
	IImageService imageService;

	@Autowired
	ISettingService settingService;

	@RequestMapping(value = "/cadastro/imagem", method = RequestMethod.GET)
	public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
		// modifica a foto de menu caso já exista uma registrada

		List<JImage> imageList = new ArrayList<>();

		// Each entry starts with id 0 and the placeholder logo and keeps them when the hotel has
		// no stored image of that type; the list holds the login entry first, then the menu one.
		JImage hotelLogin = new JImage(0);
		imageList.add(hotelLogin);
		hotelLogin.setSrc("/res/img/no-hotel-logo.png");
		hotelLogin.setType(EImage.HOTEL_PIC_LOGIN.getType());

		JImage hotelMenu = new JImage(0);
		imageList.add(hotelMenu);
		hotelMenu.setSrc("/res/img/no-hotel-logo.png");
		hotelMenu.setType(EImage.HOTEL_PIC_MENU.getType());

		// When several stored images share a type, the last one returned wins, since each match
		// overwrites the entry's id and src.
		imageService.findAllByHotel(hotelNickname).forEach(image -> {
			if (image.getType() == EImage.HOTEL_PIC_MENU.getType()) {
				hotelMenu.setId(image.getId());
				hotelMenu.setSrc(image.getSrc());
			} else if (image.getType() == EImage.HOTEL_PIC_LOGIN.getType()) {
				hotelLogin.setId(image.getId());
				hotelLogin.setSrc(image.getSrc());
			}
		});

		Map<String, Object> modelMap = new HashMap<>();
		modelMap.put("regImage", Boolean.TRUE);
		modelMap.put("imageList", imageList);

		return new ModelAndView("/home/registers/image").addAllObjects(modelMap);
	}

	@RequestMapping(value = "/cadastro/imagem", method = RequestMethod.POST)
	public ModelAndView save(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, JImageDto image, RedirectAttributes redirectAttributes) {

		try {
			// With no setting for the hotel nothing is saved and the error flash is set; an
			// exception from the service lands in the catch below with the same message.
			settingService.findByHotel(hotelNickname).ifPresentOrElse(setting -> {
				imageService.save("/" + hotelNickname + "/image/" + image.getSrc(), image.getType(), setting.getHotel().getId(), "/" + hotelNickname);
				redirectAttributes.addFlashAttribute("success", "Imagem salva com sucesso!");
			}, () -> {
				redirectAttributes.addFlashAttribute("error", "Erro ao salvar imagem!");
			});
		} catch (Exception ex) {
			redirectAttributes.addFlashAttribute("error", "Erro ao salvar imagem!");
		}

		// Flash attributes survive this redirect, so the message shows on the GET of the same
		// form.
		return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/imagem");
	}

	@RequestMapping(value = "/cadastro/imagem/deletar", method = RequestMethod.POST)
	public ModelAndView delete(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, Integer[] deleteId, RedirectAttributes redirectAttributes)
			throws Exception {
		try {
			// A null deleteId array makes Arrays.asList throw, and the catch turns that into the
			// error flash.
			imageService.deleteImages(hotelNickname, Arrays.asList(deleteId));
			redirectAttributes.addFlashAttribute("success", "Imagem apagada com sucesso!");
		} catch (Exception e) {
			redirectAttributes.addFlashAttribute("error", "Erro ao apagar imagem!");
		}

		return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/imagem");
	}

	@ResponseBody
	@RequestMapping(value = "/upload", method = RequestMethod.POST, produces = "application/json")
	public String upload(MultipartFile blob, int type) throws IOException {
		JsonObject resp = new JsonObject();

		try {
			// An unknown type logs an error and returns "{}" with no file written.
			EImage eImage = EImage.valueOf(type);
			if (eImage != null) {
				// barras removidas para que a extensão não altere a pasta de destino
				String filePath = null,
						extension = blob.getContentType().split("^image\\/+")[1].replaceAll("[/\\\\]", ""),
						filename = new Date().getTime() + "-" + UUID.randomUUID() + "." + extension;

				// só extensões de imagem, para que o arquivo não seja servido como página
				if (!extension.matches("png|jpeg|gif|bmp|webp")) {
					// For example "image/png" splits into "" and "png", giving "png";
					// "image/svg+xml" gives "svg+xml", which fails the full-string match and is
					// rejected here.
					throw new IllegalStateException("Tipo de imagem não aceito: " + blob.getContentType());
				}

				// The folder is chosen from the enum's table name, and the stored file name is
				// epoch milliseconds, a random UUID and the extension.
				switch (eImage.getTable()) {
					case "_user":
						filePath = JConfig.getInstance().getUserFolder() + "/" + filename;
						break;
					case "room":
						filePath = JConfig.getInstance().getRoomFolder() + "/" + filename;
						break;
					case "setting":
						filePath = JConfig.getInstance().getSettingFolder() + "/" + filename;
						break;
					default:
						LOGGER.warn("Tabela não mapeado no enum do tipo " + type);
						break;
				}

				// The file lands at upload path + folder + "/" + name, while the JSON src leaves
				// out the upload path, which streamImage adds back.
				imageService.saveFile(blob.getBytes(), JConfig.getInstance().getUploadPath() + filePath);
				LOGGER.info("Arquivo salvo em '" + filePath + "'");
				resp.addProperty("src", filePath);
			} else {
				LOGGER.error("Tipo " + type + " inexistente");
			}
		} catch (IOException | IllegalStateException e) {
			LOGGER.error("Erro ao salvar o arquivo " + blob.getOriginalFilename(), e);
			// Rethrown so the client gets an error status instead of a JSON body.
			throw e;
		}

		return resp.toString();
	}

	@RequestMapping(value = "/image/**", method = RequestMethod.GET)
	public void streamImage(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, HttpServletResponse response) {
		// src is the URI with the context path removed, for example "/app/h1/image/x.png" under
		// context "/app" gives "/h1/image/x.png".
		String src = request.getRequestURI().substring(request.getRequestURI().indexOf(request.getContextPath()) + request.getContextPath().length()),
				context = "/" + hotelNickname;
		LOGGER.info("Procurando imagem com a url " + src);

		// Only files with a stored record matching src are served; any other URI gets a 404.
		imageService.findBySrc(src, hotelNickname).ifPresentOrElse(image -> {
			// For src "/h1/image/rooms/a.png" with context "/h1" this gives "rooms/a.png", read
			// from the upload path plus that.
			String path = src.substring(src.indexOf(context)).replace(context + "/image/", "");
			File f = new File(JConfig.getInstance().getUploadPath() + path);

			if (f.exists() && !f.isDirectory()) {
				try {
					byte[] file = Files.readAllBytes(f.toPath());
					response.setContentType(Files.probeContentType(f.toPath()));
					response.getOutputStream().write(file);
					response.flushBuffer();
				} catch (IOException e) {
					// A read or write failure is only logged, so the client gets whatever was
					// already sent.
					LOGGER.error("Erro ao ler arquivo de imagem", e);
				}
			} else {
				LOGGER.error("Arquivo " + image.getSrc() + " não encontrada");
				try {
					response.sendError(HttpStatus.NOT_FOUND.value());
				} catch (IOException e) {
					LOGGER.error("Erro desconhecido", e);
				}
			}
		}, () -> {
			LOGGER.error("Imagem não encontrada");
			try {
				response.sendError(HttpStatus.NOT_FOUND.value());
			} catch (IOException e) {
				LOGGER.error("Erro desconhecido", e);
			}
		});
	}
}
