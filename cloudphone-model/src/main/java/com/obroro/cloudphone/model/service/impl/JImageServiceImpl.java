/*
 * Reads, replaces and removes hotel images through the image repository, selecting rows with
 * specifications on hotel nickname, type and src. save swaps the setting's image of one type,
 * deleting the earlier row and its file. saveFile writes the bytes separately, so a caller does
 * both to store a picture. deleteImages and save share the private delete, which removes the file
 * under the uploads folder first and the row afterwards.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.entity.JSetting;
import com.obroro.cloudphone.commons.specification.AImageSpecification;
import com.obroro.cloudphone.model.repositories.IHotelRepository;
import com.obroro.cloudphone.model.repositories.IImageRepository;
import com.obroro.cloudphone.model.service.IImageService;
import com.obroro.cloudphone.model.util.JConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Images of the hotels. An image's src is the URL it is served at, "/<hotel>/image/<file>", and
 * <file> lies under the uploads folder.
 */
@Service
public class JImageServiceImpl implements IImageService {

    private final Logger LOGGER = LoggerFactory.getLogger(JImageServiceImpl.class);

    @Autowired
    private IImageRepository imageRepository;

    @Autowired
    private IHotelRepository hotelRepository;

    @Override
    public Iterable<JImage> findAllByHotel(String hotel) {

        LOGGER.info("Buscando todas as imagens do hotel de nickname " + hotel);

        return this.imageRepository.findAll(AImageSpecification.byHotelNickname(hotel));

    }

    @Override
    public Optional<JImage> findByType(String hotel, int type) {

        LOGGER.info("Buscando a imagem de tipo " + type + " do hotel de nickname " + hotel);

        // The hotel and type filters are joined with and; findOne expects at most one matching
        // row.
        return this.imageRepository.findOne(AImageSpecification.byHotelNickname(hotel).and(AImageSpecification.byType(type)));

    }

    /**
     * The src names the hotel itself, so it alone finds the image, of a room or of a setting.
     */
    @Override
    public Optional<JImage> findBySrc(String src, String hotel) {

        LOGGER.info("Buscando a imagem " + src + " do hotel de nickname " + hotel);

        return this.imageRepository.findOne(AImageSpecification.bySrc(src));

    }

    /**
     * Keeps src as the picture of that type of the setting of the hotel of that id, in place of
     * the one before, whose file goes too.
     */
    @Override
    public JImage save(String src, int type, int hotel, String context) {

        LOGGER.info("Salvando a imagem " + src + " do hotel " + context);

        // hotel is a hotel id here, unlike the nicknames the finders take; an unknown id makes
        // orElseThrow raise NoSuchElementException, and context serves only the log line.
        JSetting setting = this.hotelRepository.findById(hotel).orElseThrow().getSetting();

        setting.getImage(type).ifPresent(old -> {
            // Taking the old image out of the setting's list first keeps the setting in memory
            // from still pointing at the row being deleted.
            setting.getImageList().remove(old);
            this.delete(old);
        });

        JImage image = new JImage();
        image.setSrc(src);
        image.setType(type);
        image.setSetting(setting);

        // The src is stored as given; this method writes no file.
        image = this.imageRepository.save(image);

        LOGGER.info("Imagem " + image.getSrc() + " foi salva");

        return image;

    }

    @Override
    public void saveFile(byte[] image, String path) {

        try {

            // Creates the file or overwrites one already at that path; an IOException is logged
            // and rethrown unchecked.
            Files.write(Paths.get(path), image);

        } catch (IOException ex) {

            LOGGER.error("Erro ao salvar o arquivo " + path, ex);

            throw new UncheckedIOException(ex);

        }

    }

    /**
     * Returns only the ids whose images were deleted; unknown ids and those of other hotels'
     * images are ignored.
     */
    @Override
    public Iterable<Integer> deleteImages(String hotel, List<Integer> ids) {

        LOGGER.info("Removendo as imagens da lista do hotel de nickname " + hotel);

        List<Integer> idList = new ArrayList<>();

        this.findAllByHotel(hotel).forEach(image -> {
            // For example, with hotel images 4 and 5 and ids [5, 9], only 5 is deleted and
            // returned.
            if (ids.contains(image.getId())) {
                this.delete(image);
                idList.add(image.getId());
            }
        });

        return idList;

    }

    private void delete(JImage image) {

        // Keeps what follows "/image/" in the src and appends it straight to the upload path, so
        // "/h1/image/a.png" with upload path "/data/up/" gives "/data/up/a.png"; the upload path
        // must therefore end in a separator.
        Path path = Paths.get(JConfig.getInstance().getUploadPath() + image.getSrc().substring(image.getSrc().indexOf("/image/") + "/image/".length()));

        try {

            Files.deleteIfExists(path);

        } catch (IOException ex) {

            // A file that can't be deleted is only logged and does not keep the image.
            LOGGER.error("Erro ao apagar arquivo " + path, ex);

        }

        this.imageRepository.delete(image);

        LOGGER.info("Imagem " + image.getSrc() + " removida");

    }

}
