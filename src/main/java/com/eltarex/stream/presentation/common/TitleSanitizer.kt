package com.eltarex.stream.presentation.common

import kotlin.text.Regex
import kotlin.text.RegexOption

// Strips the tail markers that scraped records append to a title.
// Order matters: scrape markers are removed before the season/number normalisation.
// Falls back to the original title if sanitising empties it.

private val EpisodeCount = Regex("""\s*\[\d+/[?\d]+\]\s*""")
private val YearParens = Regex("""\s*\(\d{4}\)\s*""")
private val SerieOrdinalBracket = Regex("""\s*\[\d+\s*°\s*serie\]\s*""", RegexOption.IGNORE_CASE)
private val StatusOrLang =
    Regex("""\s*(?:\(In Corso\)|\(Concluso\)|\b(?:Streaming|Sub\s*ITA|ITA)\b)\s*""", RegexOption.IGNORE_CASE)
private val BareStatus = Regex("""\s+\b(?:in\s+corso|concluso)\b""", RegexOption.IGNORE_CASE)
private val SeasonSuffix = Regex("""\s+(?:-\s+)?(?:Stagione|Season|Serie)\s+\d+\s*$""", RegexOption.IGNORE_CASE)
private val SerieOrdinal = Regex("""\s+\d+\s*°\s*serie""", RegexOption.IGNORE_CASE)
private val TrailingSeasonNumber = Regex("""\s+\d{1,2}\s*$""")
private val MultiSpace = Regex("""\s{2,}""")

// Marks a title as coming from a scraped record.
private val ScrapeMarker =
    Regex(
        """\[\d+/[?\d]+\]|\(\s*(?:in corso|concluso)\s*\)|\d+\s*°\s*serie|\b(?:sub\s*ita|ita|streaming)\b""",
        RegexOption.IGNORE_CASE,
    )

/**
 * Cleans a scraped title for display. Only scraped records (or any title while
 * [isSeries]) lose a trailing season number ("Naruto 3" → "Naruto"); bare status
 * words are only removed from scraped records. A title that sanitises to empty
 * falls back to [raw].
 */
fun sanitizeContentTitle(
    raw: String,
    isSeries: Boolean = false,
): String {
    if (raw.isBlank()) return raw

    // The check runs on the raw title, because the later replacements remove the very markers it
    // looks for.
    val hasScrapeMarker = ScrapeMarker.containsMatchIn(raw)

    var s = raw
    s = EpisodeCount.replace(s, " ")
    s = YearParens.replace(s, " ")
    s = SerieOrdinalBracket.replace(s, " ")
    s = StatusOrLang.replace(s, " ")
    // SeasonSuffix is anchored to the end, so it runs only after the bracket and status markers
    // have been turned into spaces.
    s = SeasonSuffix.replace(s, "")
    s = SerieOrdinal.replace(s, "")

    if (hasScrapeMarker) {
        s = BareStatus.replace(s, "")
    }

    if (isSeries || hasScrapeMarker) {
        // Plain titles keep a trailing number unless marked as a series, so a name like "Apollo
        // 13" is left intact.
        s = TrailingSeasonNumber.replace(s, "")
    }

    val clean = MultiSpace.replace(s, " ").trim()
    // If every word was a marker, for example "ITA Streaming", the raw title is returned instead
    // of an empty string.
    return clean.ifEmpty { raw }
}
