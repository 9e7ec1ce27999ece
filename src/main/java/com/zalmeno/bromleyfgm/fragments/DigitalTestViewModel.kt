/*
 * Holds the digital test's question list in a MutableLiveData so observers are told when it
 * changes.
 */
package com.zalmeno.bromleyfgm.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestQuestionBaseItem

class DigitalTestViewModel : ViewModel() {

    val questions: MutableLiveData<List<DigitalTestQuestionBaseItem>> = MutableLiveData()

}
