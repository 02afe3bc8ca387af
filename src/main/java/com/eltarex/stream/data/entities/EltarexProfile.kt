/*
 * Defines the fixed catalogue of selectable user profiles. Each profile pairs a stable string key
 * with a label, an emoji, two theme colors, a short Italian tagline and a kids flag. The companion
 * object builds one immutable list when the class is loaded, and both the id lookup and the
 * default profile read from that list. List order therefore decides which profile is the fallback.
 */
package com.eltarex.stream.data.entities

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two profiles are equal when every field matches, including both Color values,
 * so comparisons do not depend on instance identity. The id is the lookup key and is separate from
 * displayName: for example "nonno" shows as "Capitano" and "cinema" as "Cinephile", so anything
 * persisted should store the id. isKids defaults to false, so only entries that pass it explicitly
 * count as kids profiles.
 */
data class EltarexProfile(
    val id: String,
    val displayName: String,
    val emoji: String,
    val primaryColor: Color,
    val accentColor: Color,
    val tagline: String,
    /** True se questo profilo è per bambini. */
    val isKids: Boolean = false,
) {
    /**
     * Companion properties are initialised in declaration order, so ALL must stay above DEFAULT.
     * If DEFAULT came first, ALL.first() would run on a list that is not yet assigned.
     */
    companion object {
        val ALL: List<EltarexProfile> = listOf(
            // 🏴‍☠️ Original Strawhat crew + kids profile
            EltarexProfile("luffy",   "Luffy",   "🍖", Color(0xFFE50914), Color(0xFFFFD93D), "Il futuro Re dei Pirati"),
            EltarexProfile("zoro",    "Zoro",    "🗡", Color(0xFF2A7A3F), Color(0xFF1A1A1A), "Il miglior spadaccino"),
            EltarexProfile("nami",    "Nami",    "🍊", Color(0xFFE67E22), Color(0xFF2B5BA0), "Navigatrice del mondo"),
            EltarexProfile("sanji",   "Sanji",   "🚬", Color(0xFFEFC36A), Color(0xFF1A1A1A), "Il cuoco dell'amore"),
            EltarexProfile("robin",   "Robin",   "📖", Color(0xFF6B4A8E), Color(0xFFD9A33A), "L'archeologa del passato"),
            EltarexProfile("chopper", "Chopper", "🦌", Color(0xFFE89BAE), Color(0xFF8B4513), "Dottore con la renna dentro"),
            EltarexProfile("usopp",   "Usopp",   "🎯", Color(0xFF8B5A3C), Color(0xFFFFEB3B), "Cecchino e bugiardo"),
            EltarexProfile("brook",   "Brook",   "🎵", Color(0xFF2C2C54), Color(0xFFB0B0B0), "Musicista oltre la morte"),
            EltarexProfile("kids",    "Kids",    "👶", Color(0xFF6BB6E8), Color(0xFFFFEB3B), "Cartoni e avventure family", isKids = true),

            // 🌟 New Eltarex creates — expanded universe
            EltarexProfile("franky",  "Franky",  "🤖", Color(0xFF29B6F6), Color(0xFFFF5722), "SUPER! Il carpentiere cyborg"),
            EltarexProfile("jinbe",   "Jinbe",   "🌊", Color(0xFF1565C0), Color(0xFFFF7043), "Il timoniere degli abissi"),
            EltarexProfile("ace",     "Ace",     "🔥", Color(0xFFFF6F00), Color(0xFF3E2723), "Il pugno di fuoco"),
            EltarexProfile("shanks",  "Shanks",  "🍶", Color(0xFFB71C1C), Color(0xFF263238), "L'imperatore rosso"),
            EltarexProfile("law",     "Law",     "🩺", Color(0xFF37474F), Color(0xFFFFEB3B), "Il chirurgo della morte"),
            EltarexProfile("boa",     "Boa",     "🐍", Color(0xFF8E24AA), Color(0xFFE91E63), "L'imperatrice pirata"),
            EltarexProfile("buggy",   "Buggy",   "🤡", Color(0xFF1E88E5), Color(0xFFE53935), "Il grande clown"),
            EltarexProfile("mihawk",  "Mihawk",  "⚔\uFE0F", Color(0xFF1B1B1B), Color(0xFFFFC107), "Occhi di falco"),
            EltarexProfile("yamato",  "Yamato",  "🐺", Color(0xFF80CBC4), Color(0xFF4527A0), "Il figlio di Kaido"),
            EltarexProfile("garp",    "Garp",    "👊", Color(0xFF5D4037), Color(0xFFB0BEC5), "L'eroe della Marina"),

            // 🎭 Anime cult favorites
            EltarexProfile("goku",    "Goku",    "🐉", Color(0xFFFF8F00), Color(0xFF1565C0), "Il Saiyan leggendario"),
            EltarexProfile("vegeta",  "Vegeta",  "💥", Color(0xFF283593), Color(0xFFFFD54F), "Il principe dei Saiyan"),
            EltarexProfile("naruto",  "Naruto",  "🍜", Color(0xFFFFA000), Color(0xFF1A237E), "Il ninja della Foglia"),
            EltarexProfile("ichigo",  "Ichigo",  "🌙", Color(0xFFEF6C00), Color(0xFF212121), "Lo shinigami sostituto"),
            EltarexProfile("tanjiro", "Tanjiro", "🌊", Color(0xFF00695C), Color(0xFFB71C1C), "Il cacciatore gentile"),
            EltarexProfile("levi",    "Levi",    "🗡\uFE0F", Color(0xFF455A64), Color(0xFF9E9D24), "Il soldato più forte"),
            EltarexProfile("eren",    "Eren",    "🗝\uFE0F", Color(0xFF6D4C41), Color(0xFF388E3C), "La libertà oltre il mare"),
            EltarexProfile("gojo",    "Gojo",    "👁", Color(0xFF7E57C2), Color(0xFFE0F7FA), "Il più forte di tutti"),
            EltarexProfile("saitama", "Saitama", "🥊", Color(0xFFFBC02D), Color(0xFFE53935), "Un pugno solo"),

            // 🎬 Cinema & thriller
            EltarexProfile("light",   "Light",   "📓", Color(0xFF424242), Color(0xFFD32F2F), "Il dio del nuovo mondo"),
            EltarexProfile("lelouch", "Lelouch", "♟", Color(0xFF4A148C), Color(0xFF00E5FF), "Lo stratega mascherato"),
            EltarexProfile("spike",   "Spike",   "🎷", Color(0xFF283747), Color(0xFFF4D03F), "Il cowboy dello spazio"),
            EltarexProfile("cinema",  "Cinephile","🎬", Color(0xFF8D6E63), Color(0xFFFFF176), "Solo grandi classici"),
            EltarexProfile("horror",  "Horror",  "🎃", Color(0xFFD84315), Color(0xFF1B1B1B), "Notti da brivido"),
            EltarexProfile("gamer",   "Gamer",   "🎮", Color(0xFF00897B), Color(0xFF7C4DFF), "Player one, sempre"),

            // 👵 Famiglia & altri
            EltarexProfile("regina",  "Regina",  "👑", Color(0xFFC2185B), Color(0xFFFFD700), "La regina del telecomando"),
            EltarexProfile("nonno",   "Capitano","⚓", Color(0xFF546E7A), Color(0xFFCFD8DC), "Vecchia guardia del mare"),
            EltarexProfile("principessa","Principessa","🦄", Color(0xFFAB47BC), Color(0xFFFF80AB), "Sogni e magia", isKids = true),
            EltarexProfile("dino",    "Dino",    "🦖", Color(0xFF7CB342), Color(0xFFFF7043), "Ruggiti e cartoni", isKids = true),
        )

        // Falls back to the first profile when the id is unknown.
        fun byId(id: String?): EltarexProfile = ALL.firstOrNull { it.id == id } ?: ALL.first()

        /**
         * This is the same object byId returns on a miss. byId(null) or byId("unknown") matches no
         * entry, because no id equals those values, so it yields ALL.first(), which is this Luffy
         * profile.
         */
        val DEFAULT: EltarexProfile = ALL.first()
    }
}
