package com.g5e;

/**
 * Implemented by the game's views that KDActivity asks before it hides the splash: true when the
 * view can be shown, false while it is not ready, null when it has no say.
 */
public interface ReadyToShowView {
	Boolean isReadyToShow();
}
