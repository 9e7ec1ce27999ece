package com.zalmeno.bromleyfgm

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.activities.MainActivity
import com.zalmeno.bromleyfgm.fragments.DigitalTestCompletedFragment
import com.zalmeno.bromleyfgm.models.questionmodels.DigitalCertificate
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The screen is tall enough for every row of the test to be laid out at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h5000dp")
class DigitalTestTest {
    /**
     * Lazy, so each test launches its own app when it first touches activity, after any server it
     * starts.
     */
    private val activity: MainActivity by lazy { launchApp() }
    private val file by lazy { questionFile() }

    private fun openDigitalTest(): RecyclerView {
        openMenuRow(activity, "Digital Test")
        return currentFragment(activity).requireView().findViewById(R.id.digitalTestRecycler)
    }

    /**
     * The !! needs the row to be laid out, which the tall screen qualifier makes true for every
     * row.
     */
    private fun row(recycler: RecyclerView, position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The question a row shows, looked up in the question file by its text.
     */
    private fun question(recycler: RecyclerView, position: Int): DigitalCertificate {
        val row = row(recycler, position)
        // Toggle rows and option rows use different title ids, so whichever id is found is used.
        val title: TextView = row.findViewById(R.id.digitalQuestionTitle) ?: row.findViewById(R.id.title)
        return file.digitalCertificate.first { it.questionText == title.text.toString() }
    }

    /**
     * Answers the question at that row right or wrong, through its toggle or its radio buttons.
     */
    private fun answer(recycler: RecyclerView, position: Int, right: Boolean) {
        val question = question(recycler, position)
        val row = row(recycler, position)
        if (question.options.isEmpty()) {
            // saysTrue is true when the correct answer and the wanted correctness agree: for
            // answer "false" with right = false, both sides are false, so child 0 is clicked.
            val saysTrue = (question.answer == "true") == right
            row.findViewById<SwitchMultiButton>(R.id.digitalQuestionAnswer).getChildAt(if (saysTrue) 0 else 1).performClick()
        } else {
            // A wrong answer takes the first option that differs from the correct one.
            val option = if (right) question.answer else question.options.first { it != question.answer }
            listOf(R.id.optionOne, R.id.optionTwo, R.id.optionThree, R.id.optionFour)
                .map { row.findViewById<RadioButton>(it) }.first { it.text == option }.performClick()
        }
    }

    private fun submit(recycler: RecyclerView) {
        // The submit button sits on the last row, after the questions.
        row(recycler, recycler.adapter!!.itemCount - 1).findViewById<Button>(R.id.button).performClick()
        idle()
    }

    @Test
    fun digitalTestAsksForEveryAnswerThenMarksALowScore() {
        val recycler = openDigitalTest()
        // At most 15 questions are shown, and the two extra rows are the header at 0 and the
        // submit row at the end.
        val questions = 1..file.digitalCertificate.size.coerceAtMost(15)
        assertEquals(questions.last + 2, recycler.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.digital_test_header), (row(recycler, 0) as TextView).text.toString())

        // Question 1 is left unanswered, so the submission is refused with a prompt.
        questions.drop(1).forEach { answer(recycler, it, right = true) }
        submit(recycler)
        assertEquals("Please Answer All Questions", ShadowToast.getTextOfLatestToast())

        // Nine right of twelve is too low.
        answer(recycler, 1, right = true)
        // questions.last - 9 rows from the top are answered wrong so that nine stay right; with 12
        // questions, rows 1 to 3 flip, row 1 included.
        questions.take(questions.last - 9).forEach { answer(recycler, it, right = false) }
        submit(recycler)
        assertEquals("Score too low", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tenRightAnswersOfBothKindsPassAndTheResultIsSubmitted() {
        val server = startStandInServer()
        try {
            val recycler = openDigitalTest()
            // Question rows run from 1 to itemCount - 2, between the header and the submit row.
            val questions = 1 until recycler.adapter!!.itemCount - 1
            // One question of each kind is answered wrong and the rest right, which gives the 10
            // that the assertions below expect.
            val wrong = listOf(questions.first { question(recycler, it).options.isEmpty() }, questions.first { question(recycler, it).options.isNotEmpty() })
            questions.forEach { answer(recycler, it, right = it !in wrong) }
            submit(recycler)

            val completed = currentFragment(activity) as DigitalTestCompletedFragment
            // The test screen hands on the count, the course code and the module code as the
            // completed screen's arguments.
            assertEquals(listOf(10, "BSCPFGM", "L1"), listOf("RightAnswerCount", "course_code", "module_code").map { completed.requireArguments().get(it) })
            val view = completed.requireView()
            assertEquals(activity.getString(R.string.completed_score, 10), view.findViewById<TextView>(R.id.completedScore).text.toString())
            view.findViewById<EditText>(R.id.nameInput).setText("Sam Lee")
            view.findViewById<EditText>(R.id.emailInput).setText("sam@example.org")
            view.findViewById<Button>(R.id.submitResultButton).performClick()
            waitFor { view.findViewById<TextView>(R.id.certificateUrl).text.toString() == server.url + "certificates/BSCP/user-1/1" }
        } finally {
            stopStandInServer(server)
        }
    }

    @Test
    fun submittingWithoutANameAsksForIt() {
        // Goes straight to the completed screen without taking the test, with arguments shaped
        // like the ones the test screen passes.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.digitalTestCompletedFragment,
            bundleOf("RightAnswerCount" to 12, "course_code" to "BSCPFGM", "module_code" to "L1"))
        idle()
        val view = currentFragment(activity).requireView()
        view.findViewById<EditText>(R.id.emailInput).setText("sam@example.org")
        view.findViewById<Button>(R.id.submitResultButton).performClick()
        // Only the email is filled in, so the empty name stops the submission before any request
        // is made.
        assertEquals("Please Enter Your Name And Email", ShadowToast.getTextOfLatestToast())
    }
}
