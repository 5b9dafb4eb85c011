/*
 * Reads and stores a hotel's settings through the settings repository, finding them by hotel
 * nickname and logging each save attempt.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JSetting;
import com.obroro.cloudphone.commons.specification.ASettingSpecification;
import com.obroro.cloudphone.model.repositories.ISettingRepository;
import com.obroro.cloudphone.model.service.ISettingService;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JSettingServiceImpl implements ISettingService {

    private final Logger LOGGER = LoggerFactory.getLogger(JSettingServiceImpl.class);

    @Autowired
    private ISettingRepository settingRepository;

    @Override
    public Optional<JSetting> findByHotel(String hotel) {

        LOGGER.info("Buscando configurações do hotel de id " + hotel);

        Specification<JSetting> spec = ASettingSpecification.byHotelNickname(hotel);

        // Spring Data's findOne throws if more than one settings row matches the nickname.
        return this.settingRepository.findOne(spec);

    }

    @Override
    public JSetting save(JSetting setting) {

        LOGGER.info("Salvando configurações do hotel " + setting.getHotel().getNickname());

        try {

            setting = this.settingRepository.save(setting);

            LOGGER.info("Configurações do hotel " + setting.getHotel().getNickname() + " foram salvas");

            return setting;

        } catch (Exception ex) {

            // The exception is rethrown unchanged after logging; no throws clause is needed
            // because the try body throws only unchecked exceptions.
            LOGGER.info("Erro ao salvar as configurações do hotel " + setting.getHotel().getNickname());

            throw ex;

        }

    }

}
