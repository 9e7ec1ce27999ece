package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.Moshi

class OrganisationJsonAdapter(
    moshi: Moshi
) : KeySkippingJsonAdapter<Organisation>("Organisation", ::Organisation)
