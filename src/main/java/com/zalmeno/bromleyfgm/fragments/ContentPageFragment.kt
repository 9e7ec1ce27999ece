/*
 * Inflates the content page layout and loads a header drawable, looked up by file name, into its
 * ImageView through Glide; setupWebView has no statements.
 */
package com.zalmeno.bromleyfgm.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.zalmeno.bromleyfgm.R

class ContentPageFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_content_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Keeps only the text before the first dot, so "header.png" looks up drawable "header". Does
     * nothing when detached. If no drawable matches, getIdentifier returns 0. requireView throws
     * if the view is not yet created.
     */
    fun setHeaderImage(imageName : String){
        if (context != null){
            val c = context as Context
            Glide.with(c).load(c.resources.getIdentifier(imageName.split(".")[0], "drawable", c.packageName)).into(requireView().findViewById<ImageView>(R.id.headerImage))

        }
    }

    fun setupWebView(htmlFileName : String){

    }


}
