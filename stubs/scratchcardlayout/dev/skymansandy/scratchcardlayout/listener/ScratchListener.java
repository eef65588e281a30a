/*
 * Stand-in for the scratch card library's listener (dev.skymansandy.scratchcardlayout), which no
 * registry here serves: only the members that the app calls.
 */
package dev.skymansandy.scratchcardlayout.listener;

import androidx.annotation.NonNull;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {

    void onScratchStarted();

    /** percent: how much of the scratch layer is cleared, 0 to 100. */
    void onScratchProgress(@NonNull ScratchCardLayout scratchCardLayout, int percent);

    void onScratchComplete();
}
