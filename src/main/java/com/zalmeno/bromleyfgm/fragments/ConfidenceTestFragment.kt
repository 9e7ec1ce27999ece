/*
 * Shows three randomly picked confidence-test questions in a ViewPager with a dot indicator.
 * onViewCreated finds a raw JSON resource named by the QUESTIONFILE argument, falling back to the
 * same name with "_all" added. It parses that JSON with Moshi into Questions and fills the pager.
 * The refresh button draws a new random three and swaps in a fresh adapter. Page changes keep the
 * indicator in step with the pager.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.adapters.ConfidenceTestAdapter
import com.zalmeno.bromleyfgm.jsonutils.JsonUtil
import com.zalmeno.bromleyfgm.models.questionmodels.ConfidenceTest
import com.zalmeno.bromleyfgm.models.questionmodels.Questions
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator
import com.squareup.moshi.Moshi

class ConfidenceTestFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_confidence_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Raw resource names carry no extension, so "quiz.json" becomes "quiz". A missing argument
        // gives null.
        val fileName = this.arguments?.getString("QUESTIONFILE")?.removeSuffix(".json")

        var resourceId = JsonUtil.getRawResourceByName(fileName, resources, context)

        // A result of 0 means no resource was found, so "quiz" is retried as "quiz_all". If that
        // also gives 0, openRawResource throws Resources.NotFoundException.
        if (resourceId == 0){
            val allFileName = fileName + "_all"
            resourceId = JsonUtil.getRawResourceByName(allFileName, resources, context)
        }

        val streamReader = resources.openRawResource(resourceId)
        val jsonInString = JsonUtil.jsonFileToString(streamReader)

        val moshi = Moshi
            .Builder()
            .build()

        val adapter = moshi.adapter(Questions::class.java)
        // Throws if the JSON parses to a null Questions.
        val jsonObject = adapter.fromJson(jsonInString)!!

        val confidenceQuestions = jsonObject.confidenceTest

        view.findViewById<FloatingActionButton>(R.id.refreshQuestionsButton).setOnClickListener {
            // Needs at least three questions, or subList throws IndexOutOfBoundsException. With
            // five questions, a random three are shown.
            refreshQuestions(confidenceQuestions.shuffled().subList(0, 3))
        }

        view.findViewById<ViewPager>(R.id.confidenceQuestionPage)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
                override fun onPageSelected(position: Int) {
                    // Uses requireView because this runs later, after the view exists.
                    requireView().findViewById<DotIndicator>(R.id.confidenceIndicator).setSelectedItem(position, true)
                }
            })

        // Set to the full question count, which is at least as large as the three pages, so every
        // page stays in memory.
        view.findViewById<ViewPager>(R.id.confidenceQuestionPage).offscreenPageLimit = confidenceQuestions.size
        view.findViewById<ViewPager>(R.id.confidenceQuestionPage).adapter = ConfidenceTestAdapter(confidenceQuestions.shuffled().subList(0, 3), activity?.applicationContext)
    }

    private fun refreshQuestions(questions :List<ConfidenceTest>){
        // The new adapter starts at page 0, so the indicator is moved back to the first dot.
        requireView().findViewById<DotIndicator>(R.id.confidenceIndicator).setSelectedItem(0, true)
        requireView().findViewById<ViewPager>(R.id.confidenceQuestionPage).adapter = ConfidenceTestAdapter(questions, activity?.applicationContext)
        requireView().findViewById<ViewPager>(R.id.confidenceQuestionPage).adapter?.notifyDataSetChanged()
    }
}
