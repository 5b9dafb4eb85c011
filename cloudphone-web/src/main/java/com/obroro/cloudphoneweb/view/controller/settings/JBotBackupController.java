/*
 * Handles the bot backup settings page. The GET handlers render the page and send, delete, restore
 * or create backup files, and the POST handlers save backup properties or store an uploaded
 * backup. All file work goes through the shared backup service or the JBackup.BACKUP_DIR
 * directory. Every handler but read ends by redirecting to the page's GET route with a flash flag,
 * so a browser refresh repeats the read and not the action.
 */
package com.obroro.cloudphoneweb.view.controller.settings;

import com.obroro.cloudphonecommons.commons.entity.JProperty;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.enums.EPropertyKey;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JBackup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JBotBackupController {

    @RequestMapping(value = "/propriedades-bot/backup", method = RequestMethod.GET)
    public ModelAndView read() throws Exception {
        ModelAndView mv = new ModelAndView("/home/bot_properties/bot_backup");
        mv.addObject("botBackupActive", Boolean.TRUE);
        mv.addObject("properties", JServiceLocator.getInstance().getPropertyService().readAllProperties());
        mv.addObject("backupFiles", JServiceLocator.getInstance().getBackupService().getFiles());
        return mv;
    }

    @PostMapping(value = "/propriedades-bot/backup")
    public ModelAndView postConfig(HttpServletRequest req, RedirectAttributes attrs) throws Exception {
        // Each request parameter becomes one property: its name picks the EPropertyKey and only
        // its first value is kept, so a=1&a=2 saves "1".
        List<JProperty> properties = req.getParameterMap().entrySet()
                .stream()
                .map(entry -> {
                    EPropertyKey propertyKey = EPropertyKey.getEnum(entry.getKey());
                    String value = entry.getValue()[0];
                    return JProperty.of(propertyKey, value);
                })
                .collect(Collectors.toList());
        // Each property is saved by a separate service call, and an exception from any save leaves
        // the handler before the redirect and flash flag.
        for (JProperty property : properties) {
            JServiceLocator.getInstance().getPropertyService().save(property);
        }
        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
        attrs.addFlashAttribute("saveSuccess", true);
        return new ModelAndView("redirect:/propriedades-bot/backup");
    }

    @GetMapping(value = "/propriedades-bot/backup/{name}/arquivo")
    public void getFile(
            @PathVariable("name") String name,
            HttpServletRequest req,
            HttpServletResponse res
    ) throws IOException {
        // The backup service resolves the name to a file. A null result answers 404 with no body,
        // and the flushBuffer below commits the response in both cases.
        Path file = JServiceLocator.getInstance().getBackupService().getFile(name);
        if (file == null) {
            res.setStatus(404);
        } else {
            File f = file.toFile();
            res.setContentType("application/octet-stream");
            res.addHeader("Content-Disposition", "attachment; filename=\"" + file.getFileName().toString() + "\"");
            res.setContentLength((int) f.length());

            res.getOutputStream().write(Files.readAllBytes(file));
        }
        res.flushBuffer();

        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
    }

    @GetMapping(value = "/propriedades-bot/backup/{name}/deletar")
    public ModelAndView delete(
            @PathVariable("name") String name,
            HttpServletRequest req,
            HttpServletResponse res,
            RedirectAttributes attrs
    ) {
        // The name from the URL goes straight to the backup service, and the "deleteSuccess" flag
        // is set once that call returns.
        JServiceLocator.getInstance().getBackupService().delete(name);

        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
        attrs.addFlashAttribute("deleteSuccess", true);

        return new ModelAndView("redirect:/propriedades-bot/backup");
    }

    @GetMapping(value = "/propriedades-bot/backup/{name}/restaurar")
    public ModelAndView restore(
            @PathVariable("name") String name,
            HttpServletRequest req,
            HttpServletResponse res,
            RedirectAttributes attrs
    ) {
        // The name is resolved against the backup directory and restored only if it stays inside
        // that directory and exists. The redirect with the "success" flag follows in either case.
        File file = new File(JBackup.BACKUP_DIR, name);
        if (isInBackupDir(file) && file.exists()) {
            JServiceLocator.getInstance().getBackupService().restore(file);
        }

        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
        attrs.addFlashAttribute("success", true);

        return new ModelAndView("redirect:/propriedades-bot/backup");
    }

    private static boolean isInBackupDir(File file) {
        // Both paths are made absolute and normalized before comparing, so ".." is resolved first.
        // With base /b, "x.zip" gives /b/x.zip and passes, while "../x.zip" gives /x.zip and
        // fails. "." gives /b itself, which the equals check rejects. startsWith compares whole
        // path elements, so /b2/x.zip fails too.
        Path base = Paths.get(JBackup.BACKUP_DIR).toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    @GetMapping("/propriedades-bot/backup/novo")
    public ModelAndView newBackup(RedirectAttributes attrs, HttpServletRequest req) {
        JServiceLocator.getInstance().getBackupService().createBackup();

        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
        attrs.addFlashAttribute("createBackupSuccess", true);

        return new ModelAndView("redirect:/propriedades-bot/backup");
    }

    @PostMapping(value = "/propriedades-bot/backup/enviar-backup")
    public ModelAndView uploadAndRestoreBackup(MultipartFile file, RedirectAttributes attr, HttpServletRequest req) {
        // Keep only the file name so the upload cannot be written outside the backup directory
        String name = FilenameUtils.getName(file.getOriginalFilename());
        // FilenameUtils.getName drops any directory part for both separator styles, so
        // "../../x.zip" or "dir\x.zip" becomes "x.zip".
        Path dest = Paths.get(JBackup.BACKUP_DIR, name);
        try {
            try (InputStream in = file.getInputStream()) {
                // REPLACE_EXISTING lets an upload overwrite a backup of the same name.
                // Try-with-resources closes the stream even when the copy throws.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException ex) {
            // A failed copy is printed and sets no upload flag.
            ex.printStackTrace();
            return new ModelAndView("redirect:/propriedades-bot/backup");
        }
        JUser userForLog = (JUser) req.getSession().getAttribute("userLogged");
        attr.addFlashAttribute("uploadSuccess", true);

        return new ModelAndView("redirect:/propriedades-bot/backup");
    }
}
