// Stand-in for the platform's ADAS controller.
package com.pridator.service.adas;

public interface IMogoADASController {
    void closeADAS();
}
