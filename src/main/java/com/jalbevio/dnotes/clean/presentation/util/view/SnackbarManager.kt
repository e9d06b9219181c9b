/*
 * Keeps one Snackbar in a singleton: makeSnackbar builds it, the chained setters configure it and
 * return the manager, and show or showDelayed displays it. Setters silently do nothing until a
 * snackbar has been made.
 */
package com.jalbevio.dnotes.clean.presentation.util.view

import android.os.Handler
import android.view.View
import androidx.annotation.StringRes
import com.jalbevio.dnotes.util.AppLog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

object SnackbarManager {

    /**
     * The no-argument Handler binds to the looper of whichever thread first reads this lazy
     * property.
     */
    private val handler: Handler by lazy { Handler() }

    private var snackbar: Snackbar? = null

    /**
     * Replaces any held snackbar, so later setters and show act on this new one.
     */
    fun makeSnackbar(view: View, messageRes: Int, duration: Duration = Duration.SHORT) = apply {
        SnackbarManager.snackbar = Snackbar.make(view, messageRes, duration.length)
    }

    fun makeSnackbar(view: View, message: String, duration: Duration) = apply {
        SnackbarManager.snackbar = Snackbar.make(view, message, duration.length)
    }

    fun setDuration(duration: Int) = apply { snackbar?.duration = duration }

    fun setAction(@StringRes textRes: Int, onClickListener: ((View) -> Unit)) = apply {
        snackbar?.setAction(snackbar!!.context.getString(textRes)) {
            onClickListener.invoke(it)
        }
    }

    fun setOnDismiss(onDismiss: (event: Int) -> Unit) = apply {
        snackbar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                onDismiss.invoke(event)
                transientBottomBar?.removeCallback(this)
            }
        })
    }

    fun setIsSwipeable(isSwipeable: Boolean) = apply {
        snackbar?.setBehavior(object : BaseTransientBottomBar.Behavior() {
            // Returning false stops swipe-to-dismiss for this snackbar.
            override fun canSwipeDismissView(child: View): Boolean {
                return isSwipeable
            }
        })
    }

    fun dismiss() {
        snackbar?.dismiss()
    }

    fun show() {
        clearSnackbar()
        snackbar?.show() ?: AppLog.log("SnackbarManager", "Snackbar is required for show")
    }

    fun showDelayed(delay: Long) {
        // The snackbar is read when the delay ends, so one made during the delay is the one shown.
        handler.postDelayed({
            clearSnackbar()
            snackbar?.show() ?: AppLog.log("SnackbarManager", "Snackbar is required for show")
        }, delay)
    }

    // Drops the held reference once the current snackbar is dismissed
    private fun clearSnackbar() {
        val current = snackbar
        // The identity check leaves a newer snackbar made before this dismissal in place.
        setOnDismiss { if (this.snackbar === current) this.snackbar = null }
    }
}
