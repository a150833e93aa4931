/*
 * Hands out the host configs for the archives and passport services through the INetService
 * interface. Each getter returns whatever the config class's getInstance() provides.
 */
package com.alvobex.passport.base.serviceimpl;

import pass.service.net.config.ArchivesHostConfig;
import pass.service.net.config.PassportHostConfig;

import service.interfaces.pass.INetService;

public class NetImpl implements INetService {


    @Override
    public ArchivesHostConfig getCityHostConfig() {
        return ArchivesHostConfig.getInstance();
    }

    @Override
    public PassportHostConfig getSwitchStudentConfig() {
        return PassportHostConfig.getInstance();
    }
}
