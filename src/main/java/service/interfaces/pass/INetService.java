/*
 * Contract that supplies the host configurations for archives and passport requests.
 */
package service.interfaces.pass;

import pass.service.net.config.ArchivesHostConfig;
import pass.service.net.config.PassportHostConfig;

public interface INetService {

    ArchivesHostConfig getCityHostConfig();
    PassportHostConfig getSwitchStudentConfig();
}
