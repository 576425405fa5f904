/*
 * Declares a tree of nested namespaces, one object per component, each holding a Model object of
 * empty types. No type has state, constructors or methods, so there is no data flow or required
 * call order. Each type carries an empty companion object, which lets extension functions and
 * properties be declared on it and called through the type name, for example
 * Figma.Title.Model.Size.someName. The abstract classes cannot be instantiated directly and the
 * interfaces have no members.
 */
package com.synedor.figma

/**
 * Turns off these two inspections across the whole object, since most declarations here have no
 * callers within this code.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
object Figma {

    object Avatar {
        /**
         * Each component nests its types in a Model object, so types that share a simple name in
         * different components stay distinct.
         */
        object Model {

            /**
             * With no members, a subclass only has to extend it; the companion object is the only
             * extension point.
             */
            abstract class Border {
                companion object

            }

            abstract class State {
                companion object

            }

            abstract class User {
                companion object

            }
        }
    }


    object AvatarHorizontalGroup {
        object Model {
            /**
             * This type is separate from the Figma.Avatar object above; only the full path tells
             * them apart.
             */
            abstract class Avatar {
                companion object

            }

            abstract class Border {
                companion object

            }

            abstract class User {
                companion object

            }
        }
    }


    object ListItem {
        object Model {
            abstract class Artwork {
                /**
                 * Empty braces declare the same empty companion object as the brace-less form used
                 * elsewhere.
                 */
                companion object {}

                /**
                 * Nested, not inner, so Size needs no Artwork instance and is named
                 * Figma.ListItem.Model.Artwork.Size.
                 */
                abstract class Size {
                    companion object
                }
            }

            abstract class Content {
                companion object

            }

            abstract class Ender {
                companion object

            }
        }
    }


    object MatchJoinCard {
        object Model {
            /**
             * Declared as an interface, so a class may implement it alongside other interfaces,
             * while the abstract classes here allow only single inheritance.
             */
            interface CompetitionMode {
                companion object
            }

            abstract class Content {
                companion object

            }

            abstract class ContentEmpty {
                companion object

            }

            abstract class Court {
                companion object

            }

            interface EmptyStyle {
                companion object
            }

            interface Gender {
                companion object
            }

            interface JoinStatus {
                companion object
            }

            abstract class LevelRange {
                companion object

            }

            abstract class Location {
                companion object

            }

            interface LocationType {
                companion object
            }

            abstract class Player {
                companion object {}

                /**
                 * This Action differs from MatchResultCard.Model.Player.Action and
                 * Player.Model.Action despite the shared simple name.
                 */
                abstract class Action {
                    companion object

                }

            }

            abstract class Props {
                companion object

            }

            abstract class PropsEmpty {
                companion object

            }

            abstract class Registration {
                companion object

            }

            abstract class Restriction {
                companion object

            }

            abstract class Slot {
                companion object

            }

            abstract class TeamInfo {
                companion object

            }

            interface TeamSize {
                companion object
            }

            interface Width {
                companion object
            }
        }
    }


    object MatchResultCard {
        object Model {
            interface AbsentTeam {
                companion object
            }

            abstract class Content {
                companion object

            }

            abstract class Player {
                companion object {}

                abstract class Action {
                    companion object

                }

            }

            abstract class Props {
                companion object

            }

            abstract class Registration {
                companion object

            }

            abstract class ResultScore {
                companion object

            }

            abstract class ResultScoreValue {
                companion object

            }

            abstract class ResultStatus {
                companion object

            }

            abstract class Status {
                companion object

            }

            abstract class TeamInfo {
                companion object

            }

            interface Width {
                companion object
            }

            interface Winner {
                companion object
            }
        }
    }

    /**
     * The Player object is separate from the Player classes nested in the two card models, so
     * imports must use full paths to avoid clashes.
     */
    object Player {
        object Model {
            abstract class Action {
                companion object

            }

            abstract class AvatarSize {
                companion object

            }

            abstract class Level {
                companion object

            }

            abstract class PaymentStatus {
                companion object

            }

            abstract class State {
                companion object

            }

            abstract class User {
                companion object

            }
        }
    }

    /**
     * As with ListItem, Size and Ender here are separate types from any other Size or Ender in
     * this file.
     */
    object Title {
        object Model {
            abstract class Ender {
                companion object

            }

            abstract class Size {
                companion object

            }

            abstract class State {
                companion object

            }
        }
    }
}
