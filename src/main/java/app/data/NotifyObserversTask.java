package app.data;

public final class NotifyObserversTask implements Runnable {

    public final MusicRepository manager;

    public NotifyObserversTask(MusicRepository manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Every favorite listener is notified; onDataChanged receives no details of the change.
        for(MusicRepository.FavoriteListener observer : manager.favoriteListeners) {
            observer.onDataChanged();
        }
    }
}
