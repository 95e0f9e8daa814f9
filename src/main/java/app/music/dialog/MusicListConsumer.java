package app.music.dialog;

import java.util.List;

public final class MusicListConsumer implements io.reactivex.functions.Consumer
{
    public final MusicDialog.Controller target;

    public MusicListConsumer(MusicDialog.Controller target)
    {
        this.target = target;
    }

    @Override
    public final void accept(Object value)
    {
        // Replaces the controller's list with the emitted value; the cast is unchecked.
        target.musicList = (List) value;
    }
}
