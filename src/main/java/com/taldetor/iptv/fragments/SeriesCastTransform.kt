package com.taldetor.iptv.fragments

// Identity transform used when joining the cast names.
object SeriesCastTransform : (String) -> CharSequence {
    /**
     * Returns each name unchanged, so the joined text matches a plain join.
     */
    override fun invoke(it: String): CharSequence = it
}
