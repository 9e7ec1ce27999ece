/*
 * Collects a name and email and posts them, with the score from the arguments, to the results
 * endpoint, then shows the certificate url it returns. onViewCreated shows the score and wires the
 * button, which checks both inputs before building a SubmitResultRequest for submitResult.
 * submitResult reads the organisation codes on a background coroutine, then enqueues a Retrofit
 * call whose callbacks either fill the url view or show an error toast.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zalmeno.bromleyfgm.CourseContentIndexer
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.UrlConstants
import com.zalmeno.bromleyfgm.models.submittestmodels.SubmitResultRequest
import com.zalmeno.bromleyfgm.models.submittestmodels.SubmitResultResponse
import com.zalmeno.bromleyfgm.retrofit.ApiClient
import com.zalmeno.bromleyfgm.retrofit.ApiInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shown after a passing digital test: takes the user's name and email and submits them with the
 * score, course code and module code to the results API, then shows the certificate's url.
 */
class DigitalTestCompletedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_digital_test_completed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt gives 0 when the key is absent, and requireArguments throws if the fragment has
        // no arguments at all.
        val score = requireArguments().getInt("RightAnswerCount")
        requireView().findViewById<TextView>(R.id.completedScore).text = getString(R.string.completed_score, score)

        requireView().findViewById<Button>(R.id.submitResultButton).setOnClickListener {
            val name = requireView().findViewById<EditText>(R.id.nameInput).text.toString().trim()
            val email = requireView().findViewById<EditText>(R.id.emailInput).text.toString().trim()
            // Both fields are trimmed first, so input of only spaces counts as empty and nothing
            // is sent.
            if (name.isEmpty() || email.isEmpty()) {
                Toast.makeText(context, "Please Enter Your Name And Email", Toast.LENGTH_SHORT).show()
            } else {
                // Missing course or module codes become empty strings rather than failing, and the
                // score is sent as text, so 10 becomes "10".
                submitResult(SubmitResultRequest(name, email, score.toString(),
                    requireArguments().getString("course_code") ?: "", requireArguments().getString("module_code") ?: ""))
            }
        }
    }

    private fun submitResult(request: SubmitResultRequest) {
        // The application context is taken once, so the background work and the toasts do not call
        // requireContext, which throws when the fragment is detached.
        val context = requireContext().applicationContext
        // The indexer reads app.json when constructed, so it runs off the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val organisation = CourseContentIndexer(context, context.resources).items.organisation
            // A new client is built for each submission, and the two organisation codes are passed
            // to the call alongside the JSON content type.
            val api = ApiClient(UrlConstants.ABLE_PROD_BASE_URL).gsonClient.create(ApiInterface::class.java)
            val call = api.submitResultForPublicApp("application/json", organisation.organisationCode,
                organisation.functionAccessCode, request)
            // enqueue runs the request asynchronously, and on Android Retrofit delivers these
            // callbacks on the main thread, where the Toast and view updates must run.
            call.enqueue(object : Callback<SubmitResultResponse> {
                override fun onFailure(call: Call<SubmitResultResponse>, t: Throwable) {
                    Toast.makeText(context, "Error submitting result", Toast.LENGTH_LONG).show()
                }

                // The submission just made is the last of the user's submissions.
                override fun onResponse(call: Call<SubmitResultResponse>, response: Response<SubmitResultResponse>) {
                    // No body, no submissions, an empty list or a null url all reach the error
                    // toast, and so does a non-2xx response, since its body() is null.
                    val certificateUrl = response.body()?.submissions?.lastOrNull()?.certificateUrl
                    if (certificateUrl != null) {
                        // view is null once the fragment's view is destroyed, so a response that
                        // arrives late is dropped silently.
                        view?.findViewById<TextView>(R.id.certificateUrl)?.text = certificateUrl
                    } else {
                        Toast.makeText(context, "Error submitting result", Toast.LENGTH_LONG).show()
                    }
                }
            })
        }
    }
}
