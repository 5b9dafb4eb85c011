/*
 * Handles image upload, serving and deletion. savePhoto stores an upload in a folder chosen by the
 * image type's table, first removing that type's images already linked to the same room, user or
 * default slot, then records it through the image service. streamDefaultImage reads a file back
 * from the room, profile or default folder, falling back to images bundled in the web app's
 * res/img. deletePhoto removes every image record and file of a type whose file name matches.
 */
package com.obroro.cloudphoneweb.view.controller.util;

import com.google.gson.JsonObject;
import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.enums.EDefaultImage;
import com.obroro.cloudphonecommons.commons.enums.EImage;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class JImageController {

    @ResponseBody
    @RequestMapping(value = "/foto/salvar-foto", method = RequestMethod.POST, produces = "application/json")
    public String savePhoto(MultipartFile file, int type, Integer id) throws Exception {
        JsonObject response = new JsonObject();
        try {
            String extension = FilenameUtils.getExtension(file.getOriginalFilename());
            if (!extension.toLowerCase().matches("png|jpe?g|gif|bmp|webp")) {
                extension = "png";
            }
            // The stored name is the current epoch milliseconds, a random UUID and the upload's
            // extension. For example, "a.JPG" uploaded at millisecond 12345 becomes
            // "12345-<uuid>.JPG". With no extension, or one that is not an image's, "png" is used,
            // so the file is never served as a page.
            String src = new Date().getTime() + "-" + UUID.randomUUID() + "." + extension;

            JImage image = new JImage();
            image.setType(type);
            EImage eimage = EImage.valueOf(type);
            // The type's table picks the branch. Each branch prefixes its folder to src, so the
            // stored src is the full path used for both the file write and the record.
            switch (eimage.getTable()) {
                case "room":
                    src = JConfig.getInstance().getRoomPath() + src;
                    image.setSrc(src);
                    if (id != null) {
                        // Every image of this type linked to the same room loses both its record
                        // and its file, so afterwards only the new image is linked.
                        List<JImage> imageList = JServiceLocator.getInstance().getImageService().readByType(type);
                        for (JImage img : imageList) {
                            if (img.getRoomId() != null && img.getRoomId().getId().equals(id)) {
                                JServiceLocator.getInstance().getImageService().delete(img.getSrc());
                                JServiceLocator.getInstance().getImageService().deletePhoto(img.getSrc());
                            }
                        }
                        image.setRoomId(new JRoom(id));
                    }
                    break;
                case "user":
                    src = JConfig.getInstance().getProfilePicturesPath() + src;
                    image.setSrc(src);
                    if (id != null) {
                        List<JImage> imageList = JServiceLocator.getInstance().getImageService().readByType(type);
                        for (JImage img : imageList) {
                            if (img.getUserId() != null && img.getUserId().getId().equals(id)) {
                                JServiceLocator.getInstance().getImageService().delete(img.getSrc());
                                JServiceLocator.getInstance().getImageService().deletePhoto(img.getSrc());
                            }
                        }
                        image.setUserId(new JUser(id));
                    }
                    break;
                default:
                    // Default images drop the generated name and reuse the file name of the enum's
                    // src under the default folder. For example, "x/y.png" becomes the default
                    // folder plus "y.png", whatever the upload's own extension.
                    EDefaultImage defPhoto = EDefaultImage.getFileByType(eimage.getType());
                    src = defPhoto.getSrc();
                    src = src.substring(src.lastIndexOf("/") + 1);
                    src = JConfig.getInstance().getDefaultPicturePath() + src;
                    image.setSrc(src);
                    if (id != null) {
                        List<JImage> imageList = JServiceLocator.getInstance().getImageService().readByType(type);
                        for (JImage img : imageList) {
                            // Old records for this slot, and their files, are deleted before
                            // savePhoto writes below. Because they share this fixed path, the new
                            // bytes land after the old file is gone.
                            if (id.equals(img.getDefaultImageId())) {
                                JServiceLocator.getInstance().getImageService().delete(img.getSrc());
                                JServiceLocator.getInstance().getImageService().deletePhoto(img.getSrc());
                            }
                        }
                        image.setDefaultImageId(id);
                    }
                    break;
            }
            // The bytes are written before the record is created, so a failed write leaves no
            // record pointing to a missing file.
            JServiceLocator.getInstance().getImageService().savePhoto(file.getBytes(), src);
            JServiceLocator.getInstance().getImageService().create(image);

            // On success the answer is {"image":{"src":full path,"type":type}}. Exceptions are
            // printed and rethrown rather than put in the JSON.
            JsonObject img = new JsonObject();
            img.addProperty("src", src);
            img.addProperty("type", type);
            response.add("image", img);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return response.toString();
    }

    /**
     * The ".+" pattern keeps dots in fileName, so "a.b.png" arrives whole instead of losing what
     * Spring would take as a suffix.
     */
    @RequestMapping(value = "/res/img/{path}/{fileName:.+}", method = RequestMethod.GET)
    public void streamDefaultImage(@PathVariable String fileName, @PathVariable String path, HttpServletResponse response) throws Exception {
        try {
            byte[] imageBytes;
            File file;
            // "r" reads the room folder, "u" the profile folder, and any other segment the default
            // folder. When getPhoto returns null, a bundled image is tried, found by turning the
            // class-path root ".../WEB-INF/classes/" into ".../res/img/".
            switch (path) {
                case "r":
                    file = JServiceLocator.getInstance().getImageService().getPhoto(JConfig.getInstance().getRoomPath() + fileName);
                    if (file == null) {
                        file = JServiceLocator.getInstance().getImageService().getPhoto(getClass().getClassLoader().getResource("/").getPath().replace("WEB-INF/classes/", "res/img/") + "no-image.png");
                    }
                    break;
                case "u":
                    file = JServiceLocator.getInstance().getImageService().getPhoto(JConfig.getInstance().getProfilePicturesPath() + fileName);
                    if (file == null) {
                        file = JServiceLocator.getInstance().getImageService().getPhoto(getClass().getClassLoader().getResource("/").getPath().replace("WEB-INF/classes/", "res/img/") + "no-image-profile.png");
                    }
                    break;
                default:
                    file = JServiceLocator.getInstance().getImageService().getPhoto(JConfig.getInstance().getDefaultPicturePath() + fileName);
                    if (file == null) {
                        // Unlike the other branches, this fallback looks up the same file name
                        // among bundled images rather than a fixed placeholder.
                        file = JServiceLocator.getInstance().getImageService().getPhoto(getClass().getClassLoader().getResource("/").getPath().replace("WEB-INF/classes/", "res/img/") + fileName);
                    }
                    break;
            }
            if (file == null) {
                response.sendError(HttpStatus.NOT_FOUND.value());
            } else {
                imageBytes = Files.readAllBytes(file.toPath());
                // Files.probeContentType guesses the type from the file and may return null.
                response.setContentType(Files.probeContentType(file.toPath()));
                response.getOutputStream().write(imageBytes);
                response.flushBuffer();
            }
        } catch (Exception e) {
            // Printed and rethrown so the client gets an error status, not an empty success.
            e.printStackTrace();
            throw e;
        }
    }

    @ResponseBody
    @RequestMapping(value = "/foto/apagar-foto", method = RequestMethod.POST, produces = "application/json")
    public String deletePhoto(String filename, Integer type) throws Exception {
        JsonObject response = new JsonObject();
        try {
            // Images are matched by the last segment of their src, so "/p/12345-abc.png" matches
            // "12345-abc.png", and every match is deleted. An empty "{}" means success; errors go
            // into an "error" property.
            List<JImage> imageList = JServiceLocator.getInstance().getImageService().readByType(type);
            for (JImage image : imageList) {
                String aux = image.getSrc().substring(image.getSrc().lastIndexOf("/") + 1);
                if (filename.equals(aux)) {
                    JServiceLocator.getInstance().getImageService().delete(image.getSrc());
                    JServiceLocator.getInstance().getImageService().deletePhoto(image.getSrc());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.addProperty("error", e.getMessage());
        }
        return response.toString();
    }
}
