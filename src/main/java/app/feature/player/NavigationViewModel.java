package app.feature.player;

/**
 * The player screen's view model (app.player.listeners.PlayerViewModel) under the name its
 * binding uses.
 */
public class NavigationViewModel extends app.player.listeners.PlayerViewModel {
}
