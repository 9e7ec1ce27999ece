/*
 * Shows a digital test as a list whose rows are a header, a submit button, a true/false toggle
 * question or a four-option radio question. getItemViewType picks the row kind from each item's
 * class and whether it has options, and onCreateViewHolder inflates the matching layout. Each view
 * holder attaches listeners to whichever widgets its layout contains and reports taps through
 * three nullable callback properties, finding the item by adapterPosition when the tap happens.
 * onBindViewHolder writes question text and restores saved choices from the item itself, because
 * recycled rows keep their previous widget state; the adapter never stores answers.
 */
package com.zalmeno.bromleyfgm.fragments

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalCertificate
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestHeader
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestQuestionBaseItem
import com.zalmeno.bromleyfgm.models.questionmodels.MyPair

import lib.kingja.switchbutton.SwitchMultiButton

class DigitalTestMultipleChoiceAdapter(private val questions: List<DigitalTestQuestionBaseItem>) : RecyclerView.Adapter<DigitalTestMultipleChoiceAdapter.DigitalTestMultipleChoiceViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than 0, 1 or 2 gets the multiple-choice layout.
     */
    private val testHeader = 0
    private val submitItem = 1
    private val trueFalseQuestion = 2
    private val multipleChoiceQuestion = 3
    /**
     * Callbacks set by the owner; while null, the matching taps do nothing. onMultiOptionClicked
     * receives the question, a pair of the chosen option text and its radio button id, and the
     * question's answer.
     */
    var onMultiOptionClicked: ((DigitalCertificate, MyPair?, String?) -> Unit)? = null
    var onTrueFalseClicked: ((DigitalTestQuestionBaseItem, String?) -> Unit)? = null
    /**
     * Receives the whole item list and the item in the tapped row.
     */
    var onSubmitClicked: ((List<DigitalTestQuestionBaseItem?>?, DigitalTestQuestionBaseItem?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalTestMultipleChoiceViewHolder {
        val itemView: View
        val holder: DigitalTestMultipleChoiceViewHolder
        when (viewType) {
            testHeader -> {
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.digital_test_header_item, parent, false)
                holder = DigitalTestMultipleChoiceViewHolder(itemView)
            }
            submitItem -> {
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.digital_test_submit, parent, false)
                holder = DigitalTestMultipleChoiceViewHolder(itemView)
            }
            trueFalseQuestion -> {
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.digital_test_item, parent, false)
                holder = DigitalTestMultipleChoiceViewHolder(itemView)
            }
            else -> {
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.digital_test_multiple_choice_item, parent, false)
                holder = DigitalTestMultipleChoiceViewHolder(itemView)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * Only DigitalCertificate items are bound; header and submit rows keep their layouts exactly
     * as inflated.
     */
    override fun onBindViewHolder(holder: DigitalTestMultipleChoiceViewHolder, position: Int) {
        val question = questions[position]
        if (question is DigitalCertificate) {
            // Null or empty options means the true/false layout, which matches getItemViewType, so
            // the title view looked up here exists in that row.
            if (question.options.isNullOrEmpty()) {
                val title = holder.view.findViewById<TextView>(R.id.digitalQuestionTitle)
                title.text = question.questionText
            } else {
                setUpRadioView(holder.view, question)
                restoreChecks(question, holder.view)
            }
            when {
                question.selectedAnswer == null -> {
                    val toggleButton = holder.view.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer)
                    toggleButton?.clearSelection()
                }
                question.selectedAnswer != null -> {
                    when (question.selectedAnswer) {
                        "true" -> {
                            val toggleButton = holder.view.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer)
                            toggleButton?.setSelectedTab(0)
                        }
                        "false" -> {
                            val toggleButton = holder.view.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer)
                            toggleButton?.setSelectedTab(1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: a DigitalCertificate with options a, b, c and d gives 3; one with null options
     * gives 2; a DigitalTestHeader gives 0; any other item gives 1, the submit row.
     */
    override fun getItemViewType(position: Int): Int {
        val question = questions[position]
        return when (question) {
            is DigitalCertificate -> {
                if (question.options.isNullOrEmpty()) trueFalseQuestion
                else multipleChoiceQuestion
            }
            is DigitalTestHeader -> {
                testHeader
            }
            else -> submitItem
        }
    }

    /**
     * One holder class serves all four layouts: findViewById returns null for widgets a layout
     * lacks, so only the present widgets get listeners. Listeners are set once per inflated view
     * and read adapterPosition on each tap, so a recycled holder reports its current item.
     */
    inner class DigitalTestMultipleChoiceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            if (itemView.findViewById<Button>(R.id.button) != null) {
                itemView.findViewById<Button>(R.id.button)?.setOnClickListener { onSubmitClicked?.invoke(questions, questions[adapterPosition]) }
            }
            if (itemView.findViewById<RadioButton>(R.id.optionOne) != null) {
                itemView.findViewById<RadioButton>(R.id.optionOne)?.setOnClickListener {
                    // Only the multiple-choice layout has optionOne, and getItemViewType gives
                    // that layout only to DigitalCertificate items with options, which is what
                    // this cast relies on.
                    val question = questions[adapterPosition] as DigitalCertificate
                    // The pair's second value is the radio button's view id; restoreChecks later
                    // passes it to the radio group to re-check this button.
                    onMultiOptionClicked?.invoke(question, MyPair(question.options.get(0), view.findViewById<RadioGroup>(R.id.testRadioGroup).findViewById<RadioButton>(R.id.optionOne).id), question.answer)
                }
            }
            if (itemView.findViewById<RadioButton>(R.id.optionTwo) != null) {
                itemView.findViewById<RadioButton>(R.id.optionTwo)?.setOnClickListener {
                    val question = questions[adapterPosition] as DigitalCertificate
                    onMultiOptionClicked?.invoke(question, MyPair(question.options.get(1), view.findViewById<RadioGroup>(R.id.testRadioGroup).findViewById<RadioButton>(R.id.optionTwo).id), question.answer)
                }
            }
            if (itemView.findViewById<RadioButton>(R.id.optionThree) != null) {
                itemView.findViewById<RadioButton>(R.id.optionThree)?.setOnClickListener {
                    val question = questions[adapterPosition] as DigitalCertificate
                    onMultiOptionClicked?.invoke(question, MyPair(question.options.get(2), view.findViewById<RadioGroup>(R.id.testRadioGroup).findViewById<RadioButton>(R.id.optionThree).id), question.answer)
                }
            }
            if (itemView.findViewById<RadioButton>(R.id.optionFour) != null) {
                itemView.findViewById<RadioButton>(R.id.optionFour)?.setOnClickListener {
                    val question = questions[adapterPosition] as DigitalCertificate
                    onMultiOptionClicked?.invoke(question, MyPair(question.options.get(3), view.findViewById<RadioGroup>(R.id.testRadioGroup).findViewById<RadioButton>(R.id.optionFour).id), question.answer)
                }
            }
            if (itemView.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer) != null) {
                itemView.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer)?.setOnSwitchListener(object : SwitchMultiButton.OnSwitchListener {
                    // Tab 0 reports "true" and tab 1 reports "false", the same strings
                    // onBindViewHolder reads from selectedAnswer to reselect the tab.
                    override fun onSwitch(position: Int, tabText: String) {
                        when (position) {
                            0 -> {
                                onTrueFalseClicked?.invoke(questions[adapterPosition], "true")
                            }
                            1 -> {
                                onTrueFalseClicked?.invoke(questions[adapterPosition], "false")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Fills the title and four radio labels from options indices 0 to 3, so the question needs at
     * least four options; a shorter list makes get throw.
     */
    private fun setUpRadioView(view: View, question: DigitalCertificate) {
        view.findViewById<TextView>(R.id.title).text = question.questionText
        view.findViewById<RadioButton>(R.id.optionOne).text = question.options?.get(0)
        view.findViewById<RadioButton>(R.id.optionTwo).text = question.options?.get(1)
        view.findViewById<RadioButton>(R.id.optionThree).text = question.options?.get(2)
        view.findViewById<RadioButton>(R.id.optionFour).text = question.options?.get(3)
    }

    /**
     * Re-applies the saved radio choice, since a recycled row would otherwise show the check from
     * whichever question it displayed before.
     */
    private fun restoreChecks(question: DigitalCertificate, view: View) {
        if (question.optionSelected != null) {
            val id = question.optionSelected?.two
            Log.d("checker", id.toString())
            // If the saved pair exists but holds no id, the group's current check is left
            // unchanged.
            if (id != null) {
                view.findViewById<RadioGroup>(R.id.testRadioGroup).check(id)
            }
        } else {
            // Without a saved choice the group is cleared, so no option appears selected.
            view.findViewById<RadioGroup>(R.id.testRadioGroup).clearCheck()
        }
    }
}
