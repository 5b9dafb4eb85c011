/*
 * Creates, looks up and deletes a hotel's rooms through JPA specification queries keyed by room
 * number and hotel nickname. save reads the hotel's settings once, then handles each number that
 * does not already exist: it writes a QR code PNG under the upload folder, attaches it as the
 * room's single image, copies the settings' phones onto the room and persists it. deleteRooms
 * turns each stored image src back into a file path, deletes the files and then the room. Both
 * batch methods log a failure for one item and go on with the next, returning only the items that
 * succeeded.
 */
package com.obroro.cloudphone.model.service.impl;

import com.google.zxing.WriterException;
import com.obroro.cloudphone.commons.criteria.ARoomCriteria;
import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.entity.JPhone;
import com.obroro.cloudphone.commons.entity.JRoom;
import com.obroro.cloudphone.commons.entity.JSetting;
import com.obroro.cloudphone.commons.enums.EImage;
import com.obroro.cloudphone.commons.specification.ARoomSpecification;
import com.obroro.cloudphone.commons.specification.ASettingSpecification;
import com.obroro.cloudphone.model.repositories.IRoomRepository;
import com.obroro.cloudphone.model.repositories.ISettingRepository;
import com.obroro.cloudphone.model.service.IRoomService;
import com.obroro.cloudphone.model.util.JConfig;
import com.obroro.cloudphone.model.util.JQRCodeUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JRoomServiceImpl implements IRoomService {

    private final Logger LOGGER = LoggerFactory.getLogger(JRoomServiceImpl.class);

    @Autowired
    private IRoomRepository roomRepository;

    @Autowired
    private ISettingRepository settingRepository;

    @Override
    public Optional<JRoom> findById(int id) {

        LOGGER.info("Buscando quarto de id " + id);

        return this.roomRepository.findById(id);

    }

    @Override
    public Optional<JRoom> findByNumber(String number, String hotel) {

        LOGGER.info("Buscando quarto de numero " + number + " do hotel de nickname " + hotel);

        Map<Integer, Object> criteria = new HashMap<>();
        // Both values go into the criteria map that ARoomSpecification turns into one query;
        // Spring Data's findOne throws if more than one room matches.
        criteria.put(ARoomCriteria.NUMBER_EQ, number);
        criteria.put(ARoomCriteria.HOTEL_NICKNAME_EQ, hotel);

        Specification<JRoom> spec = ARoomSpecification.byCriteria(criteria);

        return this.roomRepository.findOne(spec);

    }

    @Override
    public Iterable<JRoom> findAllByHotel(String hotel) {

        LOGGER.info("Buscando todos quartos do hotel de id " + hotel);

        Specification<JRoom> spec = ARoomSpecification.byHotelNickname(hotel);

        return this.roomRepository.findAll(spec);
    }

    @Override
    public Iterable<JRoom> save(String hotel, List<String> numbers, String message) {

        LOGGER.info("Salvando os quartos da lista");

        List<JRoom> roomList = new ArrayList<>();

        Specification<JSetting> spec = ASettingSpecification.byHotelNickname(hotel);
        // Without settings for the hotel the whole batch is skipped and an empty list is returned,
        // because the phones and server URL come from them.
        Optional<JSetting> optional = this.settingRepository.findOne(spec);

        optional.ifPresent(props -> {

            numbers.forEach(n -> {

                try {

                    // A number that already exists is only logged, never updated.
                    this.findByNumber(n, hotel).ifPresentOrElse(room -> {
                        LOGGER.info("Quarto " + room.getNumber() + " já existe");
                    }, () -> {
                        // Declared outside the inner try so the catch can remove a QR image
                        // already written when a later step fails.
                        File file = null;

                        try {

                            JRoom room = new JRoom();
                            // The hotel is referenced by id only, taken from the settings rather
                            // than looked up by nickname.
                            room.setHotel(new JHotel(props.getHotel().getId()));
                            room.setNumber(n);
                            // The text encoded in the QR code, e.g. server URL "S/" and message
                            // "m" give "S/m/ligar".
                            room.setMessage(props.getServerUrl() + message + "/ligar");

                            // The path is relative to the upload path, e.g. "room/<millis>-<uuid>.png",
                            // so it can be reused in the image src below.
                            String src = JConfig.getInstance().getRoomFolder() + "/" + (new Date()).getTime() + "-" + UUID.randomUUID() + ".png";
                            file = JQRCodeUtils.generate(JConfig.getInstance().getUploadPath() + src, room.getMessage(), "png");

                            // Apenas 1 imagem de QR code
                            room.setImageList(new ArrayList<>());
                            JImage image = new JImage();
                            // Stored as "/<hotel>/image/room/<millis>-<uuid>.png"; deleteRooms depends on
                            // the "/image/" segment to find the file on disk again.
                            image.setSrc("/" + hotel + "/image/" + src);
                            image.setType(EImage.QR_CODE_PIC.getType());
                            // Both sides of the room–image link are set, so the image travels with
                            // the room in the single save call.
                            image.setRoom(room);
                            room.getImageList().add(image);

                            // Fones copiados das configurações do hotel
                            room.setPhoneList(new ArrayList<>());
                            // Each phone is copied into a new JPhone owned by this room, so the
                            // room gets its own phone objects instead of sharing the settings'
                            // ones.
                            for (JPhone phone : props.getPhoneList()) {
                                JPhone p = new JPhone();
                                p.setName(phone.getName());
                                p.setNumber(phone.getNumber());
                                p.setType(phone.getType());
                                p.setColor(phone.getColor());
                                p.setRoom(room);
                                room.getPhoneList().add(p);
                            }

                            // The instance returned by the repository is the one kept, so the
                            // result list holds the persisted rooms.
                            room = this.roomRepository.save(room);

                            LOGGER.info("Quarto " + room.getNumber() + " foi salvo");

                            roomList.add(room);

                        } catch (WriterException | IOException | RuntimeException ex) {

                            // file stays null if generation itself threw, in which case there is
                            // nothing to remove.
                            if (file != null) {
                                file.delete();
                            }

                            LOGGER.error("Erro ao salvar o quarto " + n, ex);

                        }

                    });

                } // try
                catch (Exception ex) {

                    // Catches failures of the lookup itself, which the inner catch does not cover.
                    LOGGER.error(ex.getLocalizedMessage(), ex);

                }

            });

        }); // ifPresent

        return roomList;

    }

    /**
     * Returns only the ids whose rooms were actually deleted; unknown ids and those of other
     * hotels' rooms are ignored.
     */
    @Override
    public Iterable<Integer> deleteRooms(String hotel, List<Integer> ids) {

        LOGGER.info("Removendo os quartos da lista");

        List<Integer> idList = new ArrayList<>();

        ids.forEach(id -> {

            // Unknown ids give an empty Optional, and rooms of another hotel are filtered out, so
            // neither is touched.
            Optional<JRoom> room = this.roomRepository.findById(id).filter(r -> r.getHotel().getNickname().equals(hotel));

            room.ifPresent(r -> {

                try {

                    // Path derivation, e.g. src "/h/image/room/1-u.png" is cut to
                    // "/image/room/1-u.png", then "/image/" becomes the upload path, giving
                    // "<home>/cloudphone-uploads/room/1-u.png". A src without "/image" makes
                    // substring throw, which the outer catch logs and the room is kept.
                    r.getImageList()
                            .stream()
                            .map(image -> Paths.get(image.getSrc().substring(image.getSrc().indexOf("/image"))
                                                        .replace("/image/", JConfig.getInstance().getUploadPath())))
                            .forEachOrdered(path -> {

                                try {

                                    Files.delete(path);

                                } catch (IOException ex) {

                                    // A file that cannot be deleted is only logged; the room is
                                    // still removed.
                                    LOGGER.error("Erro ao apagar arquivo " + path.toString(), ex);

                                }

                            });

                    this.roomRepository.delete(r);

                    // Reached only if the delete call did not throw, so failed ids stay out of the
                    // result.
                    idList.add(id);

                    LOGGER.info("Quarto " + r.getNumber() + " removido");

                } catch (Exception ex) {

                    LOGGER.error("Erro ao remover o quarto " + r.getNumber(), ex);

                }

            });

        });

        return idList;

    }

}
