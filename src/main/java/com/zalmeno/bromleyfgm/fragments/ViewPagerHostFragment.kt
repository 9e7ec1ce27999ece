package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.adapters.ContentPagesAdapter
import com.zalmeno.bromleyfgm.models.content.Page

/**
 * Shows the course pages given under "allPages" in a pager, one page each, opening at the one given
 * under "currentPage". Swiping moves between them.
 */
class ViewPagerHostFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_pager_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list arrives as a Serializable, since bundleOf stores a List that way.
        @Suppress("UNCHECKED_CAST")
        val allPages = requireArguments().getSerializable("allPages") as List<Page>
        val currentPage = requireArguments().getParcelable<Page>("currentPage")

        val pager = requireView().findViewById<ViewPager2>(R.id.contentPager)
        pager.adapter = ContentPagesAdapter(allPages)
        pager.setCurrentItem(allPages.indexOf(currentPage), false)
    }
}
