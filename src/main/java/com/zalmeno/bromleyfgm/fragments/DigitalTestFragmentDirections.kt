/*
 * Supplies the action from the digital test screen to its completion screen as NavDirections with
 * no arguments; the class cannot be instantiated.
 */
package com.zalmeno.bromleyfgm.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmeno.bromleyfgm.R

class DigitalTestFragmentDirections private constructor() {
  companion object {
    fun actionDigitalTestFragmentToDigitalTestCompletedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_digitalTestFragment_to_digitalTestCompletedFragment)
  }
}
