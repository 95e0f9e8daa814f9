/*
 * Stores each list it receives as the controller's music list, replacing the previous one; the
 * value is cast to List unchecked.
 */
package app.music.dialog;

import java.util.List;

public final class ScanResultConsumer implements io.reactivex.functions.Consumer
{
    public final LocalMusicScanner.Controller controller;

    public ScanResultConsumer(LocalMusicScanner.Controller controller)
    {
        this.controller = controller;
    }

    @Override
    public final void accept(Object value)
    {
        controller.musicList = (List) value;
    }
}
