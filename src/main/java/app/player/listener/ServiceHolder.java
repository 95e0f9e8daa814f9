/*
 * Holds one AppPlayerService reference in a final field and does nothing else.
 */
package app.player.listener;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

public final class ServiceHolder {

    public ServiceHolder(AppPlayerService service) {
        this.service = service;
    }

    public final AppPlayerService service;
}
