/*
 * Property delegate that stores a value and, on every assignment, even of an equal value, runs
 * onChange and then invalidates the view.
 */
package com.evbelor.ads.library.core

import android.view.View
import kotlin.reflect.KProperty

class ObservableProperty<T>(private val view: View, private var value: T, private var onChange: () -> Unit) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        onChange()
        view.invalidate()
    }
}
