/*
 * Builds the app's home menu as one Groupie list and sends taps to other screens through the
 * navigation controller. onViewCreated adds section headers and FeedItem rows in display order:
 * fixed feed links, course pages read from bundled JSON, quiz and test entries, and a final group
 * of information pages. getApp and getContent read the course pages by parsing raw resources with
 * Moshi. A single adapter-wide click listener switches on each row's TYPE. It then either calls a
 * private open* helper or navigates directly, putting any arguments in a Bundle under fixed keys.
 */
package com.zalmeno.bromleyfgm.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.jsonutils.JsonUtil
import com.zalmeno.bromleyfgm.models.FeedItem
import com.zalmeno.bromleyfgm.models.TYPE
import com.zalmeno.bromleyfgm.models.app.App
import com.zalmeno.bromleyfgm.models.content.Content
import com.zalmeno.bromleyfgm.models.content.Header
import com.zalmeno.bromleyfgm.models.content.Img
import com.zalmeno.bromleyfgm.models.content.Page
import com.zalmeno.bromleyfgm.models.groupieitems.GroupieContentItem
import com.zalmeno.bromleyfgm.models.groupieitems.GroupieHeaderItem
import com.zalmeno.bromleyfgm.models.groupieitems.GroupieSectionHeaderItem
import com.squareup.moshi.Moshi
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

class MenuFragment : Fragment() {

    /**
     * Assigned in onViewCreated, and used by the click listener and every navigation helper.
     * Reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    /**
     * Rows appear in the order add is called, so the sequence of add calls below is the on-screen
     * layout. The adapter is attached to the RecyclerView partway through, and rows added after
     * that still show because GroupAdapter notifies the list on each add.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

        val groupAdapter = GroupAdapter<GroupieViewHolder>()

        groupAdapter.add(GroupieHeaderItem())

        groupAdapter.add(GroupieSectionHeaderItem("Feeds"))

        // Unlike the other rows, this colour is read from a resource with getString rather than
        // given as a hex literal. A tap on this row opens the confirmation dialog in
        // openExternalLocalHtml.
        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "COVID-19 Updates",
                    iconName = "ic_icon_virus",
                    type = TYPE.EXTERNAL_WEB_VIEW,
                    page = Page(
                        url = "https://www.gov.uk/government/publications/guidance-to-educational-settings-about-covid-19/guidance-to-educational-settings-about-covid-19?utm_source=hs_email&utm_medium=email&utm_content=84697304&_hsenc=p2ANqtz-80BXTShw_c92lCrPcLW2-R3RU45lDXizl0M-ZDvdDW2Bku7DgzvXZtExyl9o_9E_buwgsJfGqqr0kQSweUp2ItAs2BYg&_hsmi=84697304"
                    ),
                    backgroundColorString = resources.getString(R.color.covid)
                )
            )
        )


        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "ECN News",
                    iconName = "bscp_icon_fgm_news",
                    type = TYPE.NEWS,
                    page = null,
                    backgroundColorString = "#692f88"
                )
            )
        )

        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "Safeguarding Alerts",
                    iconName = "bscp_icon_safeguarding_alerts",
                    type = TYPE.ALERTS,
                    page = null,
                    backgroundColorString = "#eda449"
                )
            )
        )

        // The last Feeds row passes showDivider = false, while the three rows above it keep the
        // constructor's default.
        groupAdapter.add(
            GroupieContentItem(
                feedItem = FeedItem(
                    title = "Video Hub",
                    iconName = "bscp_icon_video_hub",
                    type = TYPE.VIDEOS,
                    page = null,
                    backgroundColorString = "#79912a"
                ),
                showDivider = false
            )
        )

        groupAdapter.add(GroupieSectionHeaderItem("Course Content"))
        // The adapter is attached here, before the course rows and later sections have been added.
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = groupAdapter

        // If getApp returns null, no course rows are added. Because the click listener is only
        // registered inside this block, no row in the list would then respond to taps.
        getApp()?.let {
            // Only the first course, module, role section and section are read. An empty list at
            // any of those levels throws IndexOutOfBoundsException, and a null Content throws at
            // the !!. The file name is passed as stored, and getContent strips a trailing .json.
            val pages = getContent(it.courses[0].modules[0].roleSections[0].file)!!.sections[0].pages
            // Every page except the last keeps the default divider. For five pages, indices 0 to 3
            // get dividers and index 4 gets showDivider = false. An empty list adds no rows.
            pages.forEachIndexed { index, page ->
                if (index != pages.lastIndex) {
                    groupAdapter.add(
                        GroupieContentItem(
                            feedItem = FeedItem(
                                title = page.title ?: "",
                                iconName = page.icon ?: "",
                                type = TYPE.COURSE,
                                page = page,
                                backgroundColorString = "#1f4f9c"
                            )
                        )

                    )

                } else {
                    groupAdapter.add(
                        GroupieContentItem(
                            feedItem = FeedItem(
                                title = page.title ?: "",
                                iconName = page.icon ?: "",
                                type = TYPE.COURSE,
                                page = page,
                                backgroundColorString = "#1f4f9c"
                            ),
                            showDivider = false
                        )
                    )
                }
            }

            // The listener covers the whole adapter, so it also serves the rows added after this
            // block. It captures pages, so any course tap forwards the whole list along with the
            // tapped page.
            groupAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: Item<GroupieViewHolder>, view: View) {
                    // Section headers and the top header are not GroupieContentItem, so tapping
                    // them does nothing.
                    if (item is GroupieContentItem) {
                        val feedItem = item.feedItem
                        // The COURSE, LOCAL_WEB_VIEW and EXTERNAL_WEB_VIEW branches use page!!.
                        // Every row of those types built in this method sets a non-null Page, and
                        // any new row of those types must do the same.
                        when (feedItem.type) {
                            TYPE.NEWS -> {
                                // News always opens this fixed URL; the news row's own page is
                                // null and is not read.
                                openNewsFeed("https://www.ecn.example/news.php")
                            }
                            TYPE.COURSE -> {
                                openPage(feedItem.page!!, pages)
                            }
                            TYPE.LOCAL_WEB_VIEW -> {
                                openLocalHtml(feedItem.page!!)
                            }
                            TYPE.EXTERNAL_WEB_VIEW -> {
                                openExternalLocalHtml(feedItem.page!!)
                            }
                            TYPE.TWITTER -> {
                                openTwitter()
                            }
                            TYPE.QUICK_QUIZ -> {
                                openConfidenceTest()
                            }
                            TYPE.DIGITAL_TEST -> {
                                openDigitalTest()
                            }
                            // Videos and alerts take no arguments, so these branches navigate
                            // directly instead of going through a helper.
                            TYPE.VIDEOS -> {
                                navController.navigate(R.id.videoFeedFragment)
                            }
                            TYPE.ALERTS -> {
                                navController.navigate(R.id.safeGuardingAlertsFragment)
                            }
                            TYPE.MAP -> {
                                openLocationFragment()
                            }
                        }

                    }
                }
            })
        }

        groupAdapter.add(GroupieSectionHeaderItem("Quick Quiz"))
        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "Quick Quiz",
                    iconName = "bscp_icon_quick_quiz",
                    type = TYPE.QUICK_QUIZ,
                    page = null,
                    backgroundColorString = "#692f88"
                ), showDivider = false
            )
        )

        groupAdapter.add(GroupieSectionHeaderItem("Quick Test"))
        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "Digital Test",
                    iconName = "bscp_icon_digital_test",
                    type = TYPE.DIGITAL_TEST,
                    page = null,
                    backgroundColorString = "#eda449"
                ), showDivider = false
            )
        )

        groupAdapter.add(GroupieSectionHeaderItem("More"))
        // LOCAL_WEB_VIEW rows carry a Page whose url is a bundled HTML file name and whose Header
        // holds an image file name. On a tap, openLocalHtml passes the whole Page on.
        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "FAQ's",
                    iconName = "bscp_fgm_icon_faqs",
                    type = TYPE.LOCAL_WEB_VIEW,
                    page = Page(
                        header = Header(
                            Img(
                                "bscp_fgm_faqs.jpg"
                            ),
                            ""
                        ),
                        url = "bscp_fgm_s8_faqs.html"
                    ),
                    backgroundColorString = "#79912a"
                ), showDivider = false
            )
        )

        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "ECN Twitter",
                    iconName = "bscp_icon_twitter",
                    type = TYPE.TWITTER,
                    page = null,
                    backgroundColorString = "#692f88"
                ), showDivider = false
            )
        )

        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "Worried about a child?",
                    iconName = "bscp_fgm_icon_help",
                    type = TYPE.LOCAL_WEB_VIEW,
                    page = Page(
                        header = Header(
                            Img(
                                "bscp_fgm_help.jpg"
                            ),
                            ""
                        ),
                        url = "help_all.html"
                    ),
                    backgroundColorString = "#eda449"
                ),
                showDivider = false
            )
        )

        // Contact us is typed MAP, so a tap goes to openLocationFragment. That helper sends a
        // fixed HTML file name, not this row's page, which is null.
        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "Contact us",
                    iconName = "bscp_fgm_icon_contact",
                    type = TYPE.MAP,
                    page = null,
                    backgroundColorString = "#79912a"
                ),
                showDivider = false
            )
        )

        groupAdapter.add(
            GroupieContentItem(
                FeedItem(
                    title = "About us",
                    iconName = "bscp_fgm_icon_about",
                    type = TYPE.LOCAL_WEB_VIEW,
                    page = Page(
                        header = Header(
                            Img(
                                "header"
                            ),
                            ""
                        ),
                        url = "bscb_fgm_aboutus.html"
                    ),
                    backgroundColorString = "#692f88"
                ),
                showDivider = false
            )
        )
    }

    /**
     * Passes the file name under "link" as a plain string, rather than as a Page the way
     * openLocalHtml does.
     */
    private fun openLocationFragment() {
        navController.navigate(
            R.id.webViewWithMapFragment,
            bundleOf(
                "link" to "bscb_fgm_contactus.html"
            )
        )
    }

    private fun openLocalHtml(page: Page) {
        navController.navigate(
            R.id.webViewFragment, bundleOf(
                "page" to page
            )
        )
    }

    /**
     * Both tests pass the same question file under the "QUESTIONFILE" key; only the destination
     * differs from openConfidenceTest.
     */
    private fun openDigitalTest() {
        navController.navigate(
            R.id.digitalTestFragment, bundleOf(
                "QUESTIONFILE" to "bscp_fgm_multiplechoice_all.json"
            )
        )
    }

    private fun openConfidenceTest() {
        navController.navigate(
            R.id.confidenceTestFragment, bundleOf(
                "QUESTIONFILE" to "bscp_fgm_multiplechoice_all.json"
            )
        )
    }

    /**
     * Called only by the NEWS branch, which supplies the URL.
     */
    private fun openNewsFeed(url: String) {
        navController?.navigate(R.id.newsFeedFragment, bundleOf("url" to url))
    }

    private fun openTwitter() {
        navController.navigate(R.id.twitterFragment)
    }

    /**
     * Bundles the tapped page together with the full list it came from, under "currentPage" and
     * "allPages".
     */
    private fun openPage(
        currentPage: Page,
        allPages: List<Page>
    ) {
        val args = bundleOf(
            "currentPage" to currentPage,
            "allPages" to allPages
        )
        if (navController != null) {
            navController.navigate(R.id.viewPagerHostFragment, args)
        }
    }

    /**
     * Looks up the raw resource named "app" through JsonUtil, reads it into a string and parses it
     * with Moshi. A JSON null yields null, while malformed JSON throws instead of returning null.
     */
    private fun getApp(): App? {
        val resourceId =
            JsonUtil.getRawResourceByName("app", resources, activity)
        val inputStream = resources.openRawResource(resourceId)
        val jsonString = JsonUtil.jsonFileToString(inputStream)
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(App::class.java)
        return jsonAdapter.fromJson(jsonString)
    }

    /**
     * Raw resources are found by name without an extension, so a file name such as "module.json"
     * is looked up as "module". Like getApp, it builds a new Moshi instance on each call.
     */
    private fun getContent(fileName: String): Content? {
        val resourceId = JsonUtil.getRawResourceByName(
            fileName.removeSuffix(".json"),
            resources,
            activity
        )
        val inputStream = resources.openRawResource(resourceId)
        val jsonString = JsonUtil.jsonFileToString(inputStream)
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(Content::class.java)
        return jsonAdapter.fromJson(jsonString)
    }

    /**
     * Shows a confirmation dialog before opening the external page; navigation happens only in the
     * Ok handler.
     */
    private fun openExternalLocalHtml(page: Page) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        with(alertDialogBuilder)
        {
            setTitle("Covid 19 Update")
            setMessage("This information is provided to you by government")
            setPositiveButton("Ok") { _, _ ->
                navController.navigate(
                    R.id.externalWebViewFragment, bundleOf(
                        "page" to page
                    )
                )
            }
            // With cancelling turned off and Ok as the only button, pressing Ok is the only way to
            // close the dialog, and that always navigates.
            setCancelable(false)
        }

        val alertDialog: AlertDialog = alertDialogBuilder.create()

        alertDialog.show()
    }
}
