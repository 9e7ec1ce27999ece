package com.zalmeno.bromleyfgm.adapters

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.models.questionmodels.ConfidenceTest
import lib.kingja.switchbutton.SwitchMultiButton

/**
 * This adapter builds the screens for the confidence test questions.
 */
class ConfidenceTestAdapter(private val questions: List<ConfidenceTest>, private val context: Context?) : PagerAdapter() {

    /**
     * Sets up the question page. When the user answers, the card colour and animation show
     * whether the answer was right and the explanation text is shown.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        //Inflate layout
        val view = LayoutInflater.from(context).inflate(R.layout.confidencetest_question_item, null)
        // Every page starts with the neutral animation before the user answers.
        playAnimation(view, "emoji_tongue.json")
        // ViewPager matches pages by the object returned here, not by child index, so inserting at
        // 0 is harmless.
        container.addView(view, 0)
        //Tag the current view to the position
        view.tag = position

        // This is only assigned inside the switch listener, once the user picks an answer.
        var userAnswer: Boolean
        val answerButton = view.findViewById<SwitchMultiButton>(R.id.digitalTestAnswerButton)
        //Ensure that the switch multi button does not have a selection when slide is navigated to
        answerButton.clearSelection()

        //Setup the question layout
        val questionTitle = view.findViewById<TextView>(R.id.confidenceTestQuestionTitle)
        questionTitle.text = questions[position].questionText
        view.findViewById<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#4CAF50"))
        // The button is disabled on the first switch, so each page instance takes only one answer.
        answerButton.setOnSwitchListener { index ,tabText ->
            answerButton.isEnabled = false
            // Tab index 0 means the user answered true, and any other tab means false.
            userAnswer = index == 0
            view.findViewById<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#4CAF50"))
            // A right answer keeps the green card and shows the explanation in white.
            if (userAnswer == questions[position].answer) {
                playAnimation(view, "emoji_wink.json")
                questionTitle.text = questions[position].explanationText
                questionTitle.setTextColor(Color.parseColor("#FFFFFF"))
                questionTitle.visibility = View.VISIBLE

            }
            // A wrong answer turns the card red before showing the same explanation.
            if (userAnswer != questions[position].answer) {
                view.findViewById<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#F44336"))
                // findViewById matches a view's own id, so passing the animation view works the
                // same as passing the page.
                playAnimation(view.findViewById(R.id.answerAnimation), "emoji_shock.json")
                questionTitle.text = questions[position].explanationText
                questionTitle.setTextColor(Color.parseColor("#FFFFFF"))
                questionTitle.visibility = View.VISIBLE
            }
        }

        view.setOnClickListener {
            Log.d("ConfidenceTestAdapter", questions[position].answer.toString())
        }
        return view
    }


    /**
     * The object is the page view returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The page object and its view are the same instance.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return questions.size
    }

    /**
     * Plays the animation inside the answer animation view
     */
    private fun playAnimation(view: View, animationFile: String) {
        val animationView = view.findViewById<LottieAnimationView>(R.id.answerAnimation)
        animationView.setAnimation(animationFile)
        animationView.playAnimation()
        // The animation loops until another file replaces it.
        animationView.repeatCount = ValueAnimator.INFINITE
    }

    /**
     * Returns POSITION_NONE so that the view pager treats the current view as a new view
     * and recreates it when the data set changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
