package app.module

/**
 * Settings container for a single target player.
 */
data class PlayerProfile(
    val name: String,
    val uuid: String,

    /**Reach**/
    var reachEnabled:       Boolean = false,
    var reachEntity:        Double  = 3.5,
    var reachBlock:         Double  = 0.5,

    /**AIM ASSIST**/
    var aimEnabled:         Boolean = false,
    var aimFov:             Double  = 90.0,
    var aimHSpeed:          Double  = 4.0,
    var aimVSpeed:          Double  = 3.0,

    /**ESP**/
    var espEnabled:         Boolean = false,
    var espColor:           Int     = 0xFFFF5555.toInt(),   // red-ish default

    /**BACKTRACK**/
    var backtrackEnabled:   Boolean = false,
    var backtrackDelay:     Double  = 150.0,

    /**KILLAURA**/
    var killauraEnabled:    Boolean = false,
    var kaRange:            Double  = 3.5,
    var kaCpsMin:           Double  = 10.0,
    var kaCpsMax:           Double  = 14.0,
    var kaSilentAim:        Boolean = true,
    var killauraDisabledForPlayer: Boolean = false,

    /**MACEKILL**/
    var macekillEnabled:    Boolean = false,
    var mkJumpHeight:       Double  = 4.0,
    var mkFakeHeight:       Double  = 20.0,

    /**Whether this player is the "primary target"*/
    var isPrimaryTarget:    Boolean = false,

    /**Per-module disable flags for this player*/
    var reachDisabledForPlayer:     Boolean = false,
    var aimDisabledForPlayer:       Boolean = false,
    var espDisabledForPlayer:       Boolean = false,
    var backtrackDisabledForPlayer: Boolean = false,
)
