/*
 * Runs a quiz screen. It loads a JSON question bank from a raw resource, parses it with Moshi,
 * picks up to 15 questions at random, and shows them in a RecyclerView between a header row and a
 * submit row. Adapter callbacks write each answer straight onto the question objects held in
 * allQuestions, and the scoring helpers later read those same objects. Submitting needs every
 * question answered. With more than nine right it navigates to the completion screen with the
 * score; otherwise it shows a toast.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.jsonutils.JsonUtil
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalCertificate
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestHeader
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestQuestionBaseItem
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalTestSubmitItem
import com.zalmeno.bromleyfgm.models.questionmodels.Questions
import com.squareup.moshi.Moshi

class DigitalTestFragment : Fragment() {

    /**
     * Adapter rows in display order: one header, the drawn questions, then one submit row. It is
     * cleared and rebuilt on each onViewCreated.
     */
    private val mutableList = mutableListOf<DigitalTestQuestionBaseItem>()
    /**
     * The questions drawn for this attempt. The answer callbacks mutate these objects, which is
     * how the scoring helpers see the user's choices.
     */
    private lateinit var allQuestions: List<DigitalCertificate>

    private lateinit var model: DigitalTestViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_digital_test, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("RESUMED", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a QUESTIONFILE argument it uses the staff bank. The extension is stripped
        // because Android raw resources are looked up by name without it.
        val questionFile = arguments?.getString("QUESTIONFILE") ?: "staff_questions.json"

        val idStr = questionFile?.removeSuffix(".json") ?: ""
        var questionFileID = JsonUtil.getRawResourceByName(idStr, resources, context)

        if (questionFileID == 0) {
            val idStr = questionFile?.removeSuffix(".json") ?: ""
            questionFileID = JsonUtil.getRawResourceByName(idStr, resources, context)
        }

        val questionsJson = resources.openRawResource(questionFileID)
        val questionsJsonString = JsonUtil.jsonFileToString(questionsJson)

        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(Questions::class.java)
        // The !! throws a NullPointerException here if the JSON parses to null.
        val actualObject = jsonAdapter.fromJson(questionsJsonString)!!

        // Shuffling before take gives a new random subset each time. A bank of 40 yields 15; a
        // bank of 8 yields all 8 in random order.
        allQuestions = actualObject.digitalCertificate.shuffled().take(15)

        mutableList.clear()
        mutableList.add(DigitalTestHeader(""))
        mutableList.addAll(allQuestions)
        mutableList.add(DigitalTestSubmitItem(""))

        model = ViewModelProviders.of(this).get(DigitalTestViewModel::class.java)
        // The observer ignores the emitted list and builds the recycler from mutableList, so the
        // header and submit rows are included.
        model.questions.observe(viewLifecycleOwner, Observer {
            setUpMultipleChoiceRecycler(mutableList)
        })
        // Setting the value after observe makes LiveData call the observer once the view lifecycle
        // is active, and that is when the list first appears.
        model.questions.value = allQuestions

    }

    private fun setUpMultipleChoiceRecycler(questions: List<DigitalTestQuestionBaseItem>) {
        val digitalTestAdapter = DigitalTestMultipleChoiceAdapter(questions)
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.digitalTestRecycler).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.digitalTestRecycler).adapter = digitalTestAdapter
        registerMultiClickListener(digitalTestAdapter)
    }

    private fun registerMultiClickListener(digitalTestAdapter: DigitalTestMultipleChoiceAdapter) {
        // Only a click on a DigitalTestSubmitItem starts scoring; other items fall through the
        // when and are ignored.
        digitalTestAdapter.onSubmitClicked = { questions, itemClicked ->
            when (itemClicked) {
                is DigitalTestSubmitItem -> submitScore()
            }
        }

        digitalTestAdapter.onMultiOptionClicked = { question, optionSelected, correctAnswer ->
            question.optionSelected = optionSelected
        }

        digitalTestAdapter.onTrueFalseClicked = { question, answerSelected ->
            question.selectedAnswer = answerSelected
        }
    }

    private fun getRightAnswerCount(): Int {
        var count = 0
        for (question in allQuestions) {
            // A question counts as right if its true/false answer equals answer, or if the one
            // field of its chosen option does.
            if (question.selectedAnswer == question.answer ||
                    question.optionSelected?.one == question.answer)
                count++
        }
        return count
    }

    private fun areAllQuestionsAnswered(): Boolean {
        var count = 0
        for (question in allQuestions) {
            if (question.selectedAnswer != null || question.optionSelected != null)
                count++
        }
        // With no questions this is 0 == 0, so it returns true and scoring proceeds with zero
        // right.
        return count == allQuestions.size
    }

    private fun submitScore() {
        if (!areAllQuestionsAnswered()) {
            Toast.makeText(context, "Please Answer All Questions", Toast.LENGTH_SHORT).show()
        } else {
            val rightAnswerCount = getRightAnswerCount()
            Log.d("DigitalTestFragment", "$rightAnswerCount")
            val courseData = arguments?.getStringArrayList("COURSE_DATA")

            // The pass mark is 10 or more right. Out of 15 questions, 10 passes and 9 shows the
            // score-too-low toast.
            if (rightAnswerCount > 9) {
                val b = Bundle()
                b.putInt("RightAnswerCount", rightAnswerCount)
                b.putString("course_code", "BSCPFGM")
                b.putString("module_code", "L1")
                findNavController().navigate(R.id.digitalTestCompletedFragment, b)
            } else {
                Toast.makeText(context, "Score too low", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
