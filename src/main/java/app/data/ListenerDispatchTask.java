/*
 * Runnable that calls onMusicListChanged with one list name on every MusicListListener the
 * repository holds, in its collection's iteration order.
 */
package app.data;

public final class ListenerDispatchTask implements Runnable {

    public final MusicRepository manager;
    public final String          name;

    public ListenerDispatchTask(MusicRepository manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    @Override
    public final void run() {
        for(MusicRepository.MusicListListener listener : manager.musicListListeners) {
            listener.onMusicListChanged(name);
        }
    }
}
