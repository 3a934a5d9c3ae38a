/*
 * Turns touches on the puzzle screen into two kinds of motion: mode 0 pans the whole board by the
 * finger's movement, and any other mode drags a touched piece view together with every piece in
 * its linkedPieces. Both paths share state held in GameFragment, chiefly touchMode, which works as
 * a small state machine (1 ready, 2 and 4 set by a second finger, 3 moving, 6 refuses drags) and
 * gates each event. A drag begins in pickUpPiece, then moves the group across the box and the
 * board, rescaling it when it crosses between the two areas. On release the box is flung, the
 * piece is returned to it, or it is placed on the board and tried against its neighbours or
 * border.
 */
package app.levels;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.welnora.jigsaw.R;

import logging.ErrorLogger;
import model.PieceData;
import geometry.EdgeMatcher;

public final class PieceTouchListener implements View.OnTouchListener {
    public final GameFragment puzzle;
    /**
     * Mode 1 feeds this detector GestureTapListener variant 2, other modes variant 0. In the drag
     * path it sees events only while puzzle.levelRotation is set.
     */
    public final GestureDetector gestureHelper;
    // Mode 0: second gesture helper; other modes: the piece currently being dragged
    public Object target;
    /**
     * Anchor of the current gesture. When panning it is the last position in view coordinates and
     * moves forward on each ACTION_MOVE; when dragging it holds the raw screen point where the
     * piece was picked up.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * Id of the finger being followed, or MotionEvent.INVALID_POINTER_ID after a cancel or
     * release; pointer-up handling hands it to a remaining finger.
     */
    public int pointerId;
    /**
     * Marks the anchor as stale. The next ACTION_MOVE re-anchors at the current touch before
     * measuring any movement, so the first delta is zero rather than a jump.
     */
    public boolean pendingDown = false;
    /**
     * 0 selects panning in onTouch; every other value selects piece dragging.
     */
    public int mode;


    public PieceTouchListener(GameFragment puzzle) {
        // Defaults to mode 0, panning.
        this(puzzle, 0);
    }

    public PieceTouchListener(GameFragment puzzle, int mode) {
        this.mode = mode;
        // Any mode other than 1, including 0, builds two detectors and keeps the second in target,
        // which the panning branch casts back to GestureDetector. Mode 1 leaves target null until
        // the first touched piece is stored in it.
        if (mode != 1) {
            this.puzzle = puzzle;
            downX = 0.0F;
            downY = 0.0F;
            pendingDown = false;
            gestureHelper = new GestureDetector(puzzle.getActivity(), new GestureTapListener(this, 0));
            target = new GestureDetector(puzzle.getActivity(), new GestureTapListener(this, 1));
            return;
        }
        this.puzzle = puzzle;
        pendingDown = false;
        gestureHelper = new GestureDetector(puzzle.getActivity(), new GestureTapListener(this, 2));
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays invalid unless a pointer-up in panning finds a finger to hand over to; it is then
        // copied into pointerId.
        int newPointerId = MotionEvent.INVALID_POINTER_ID;
        // Only the panning branch ever clears this; the drag branch returns false directly when it
        // declines an event.
        boolean handled = true;
        // Becomes 1 only when a drop on the board joins the piece to something, which picks the
        // snap sound over the placed sound.
        int snapped = 0;
        switch (mode) {
            case 0: {
                // Panning the board
                view.performClick();
                // Panning runs only while viewMode is 3; any other value returns false so the
                // event is not consumed.
                if (puzzle.viewMode != 3) {
                    handled = false;
                } else {
                    // Any multi-finger event marks the anchor stale, so the next ACTION_MOVE
                    // re-anchors instead of jumping by the distance between fingers.
                    if (event.getPointerCount() >= 2) {
                        pendingDown = true;
                    }
                    ((GestureDetector) target).onTouchEvent(event);
                    gestureHelper.onTouchEvent(event);
                    int action = event.getAction();
                    int touchMode = puzzle.touchMode;
                    // Only touchMode 1, 3 or 5 pans. Other values still consume the event
                    // without moving the board.
                    if (touchMode == 1 || touchMode == 3 || touchMode == 5) {
                        // Masking strips the pointer-index bits, so a pointer-down or pointer-up
                        // for any finger compares equal to its constant.
                        int actionMasked = action & MotionEvent.ACTION_MASK;
                        if (actionMasked != MotionEvent.ACTION_DOWN) {
                            if (actionMasked != MotionEvent.ACTION_UP) {
                                if (actionMasked == MotionEvent.ACTION_MOVE) {
                                    if (pendingDown) {
                                        float startX = event.getX();
                                        float startY = event.getY();
                                        downX = startX;
                                        downY = startY;
                                        pointerId = event.getPointerId(0);
                                        pendingDown = false;
                                    }
                                    float touchX;
                                    float touchY;
                                    // If reading the tracked pointer throws, the error is logged
                                    // and the position is read once more, unless the event has no
                                    // pointers at all, in which case it is consumed without
                                    // moving.
                                    try {
                                        touchX = event.getX();
                                        touchY = event.getY();
                                        pointerId = event.getPointerId(0);
                                    } catch (IllegalArgumentException e) {
                                        ErrorLogger.log(e);
                                        Log.e("handleTouch: ", "illegal argument exception");
                                        if (event.getPointerCount() < 1) {
                                            return handled;
                                        }
                                        touchX = event.getX();
                                        touchY = event.getY();
                                    }
                                    // Example: anchor (100, 200) and touch (130, 190) give dx 30
                                    // and dy -10; the board pans by those amounts and the anchor
                                    // becomes (130, 190), so the next move is measured from there.
                                    float dx = touchX - downX;
                                    float dy = touchY - downY;
                                    downX = touchX;
                                    downY = touchY;
                                    // The anchor has already followed the finger, so while touch
                                    // is disabled moves are dropped rather than saved up for
                                    // later.
                                    if (puzzle.touchEnabled) {
                                        PieceHolder board = puzzle.puzzleBoard;
                                        // touchMode 3 marks a pan in progress; clampPosition runs
                                        // on the new offsets before applyTransform shows them.
                                        puzzle.touchMode = 3;
                                        board.panX += dx;
                                        board.panY += dy;
                                        board.clampPosition(puzzle);
                                        board.applyTransform();
                                    }
                                    return handled;
                                }
                                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                                    if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                                        // touchMode 4 is outside 1, 3 and 5, so this branch
                                        // ignores every later event while it holds, ACTION_DOWN
                                        // included.
                                        if (event.getPointerCount() == 2) {
                                            puzzle.touchMode = 4;
                                        }
                                        return handled;
                                    }
                                    // Any action other than pointer-up is consumed with no change.
                                    if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                                        return handled;
                                    }
                                } else {
                                    // A cancel forgets the tracked finger, so the id check below
                                    // fails and the event ends with pointerId invalid.
                                    pointerId = MotionEvent.INVALID_POINTER_ID;
                                }
                                // Index of the finger that lifted, taken from the action's index
                                // bits. Example: action 0x0106 is ACTION_POINTER_UP for index 1,
                                // since 0x0106 >> 8 is 1.
                                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                // Only the tracked finger lifting moves the anchor; lifting any
                                // other finger leaves the pan unchanged.
                                if (event.getPointerId(pointerIndex) != pointerId) {
                                    return handled;
                                }
                                int otherIndex;
                                if (pointerIndex == 0) {
                                    otherIndex = 1;
                                } else {
                                    otherIndex = 0;
                                }
                                // The anchor jumps to a remaining finger so the pan carries on
                                // from that finger's position. Example: index 0 lifts with two
                                // pointers down, so index 1 takes over; if index 1 lifts, index 0
                                // does.
                                if (otherIndex == 1 && event.getPointerCount() >= 2) {
                                    downX = event.getX(otherIndex);
                                    downY = event.getY(otherIndex);
                                    newPointerId = event.getPointerId(otherIndex);
                                } else {
                                    downX = event.getX(0);
                                    downY = event.getY(0);
                                    newPointerId = event.getPointerId(0);
                                }
                            } else if (event.getPointerId(0) == pointerId) {
                                puzzle.touchMode = 1;
                            }
                            pointerId = newPointerId;
                        } else {
                            // A fresh touch clears the stale flag, anchors at the finger and
                            // enters ready state 1.
                            pendingDown = false;
                            float touchX = event.getX();
                            float touchY = event.getY();
                            downX = touchX;
                            downY = touchY;
                            pointerId = event.getPointerId(0);
                            puzzle.touchMode = 1;
                        }
                    }
                }
                return handled;
            }
            default:
                // Dragging pieces
                if (puzzle.viewMode == 3 && puzzle.touchMode != 6 && event.getPointerCount() <= 1) {
                    int previous = puzzle.touchMode;
                    if (previous != 4) {
                        // touchMode 2 is set when a second finger lands during a drag. Once one
                        // finger remains, the drag restarts on the next move.
                        if (previous == 2 && event.getPointerCount() == 1) {
                            puzzle.touchMode = 1;
                            pendingDown = true;
                        }
                        PieceView piece = (PieceView) view;
                        // Touching a piece other than the last one resets touchMode to 1 and marks
                        // the anchor stale; target then remembers this piece for the rest of the
                        // gesture.
                        if (piece != target || event.getPointerCount() > 1) {
                            puzzle.touchMode = 1;
                            pendingDown = true;
                        }
                        target = piece;
                        int action = event.getAction();
                        int touchMode = puzzle.touchMode;
                        // Only touchMode 1, 3 or 5 continues. Other values consume the event
                        // and do nothing.
                        if (touchMode != 1 && touchMode != 3 && touchMode != 5) {
                            return handled;
                        }
                        // With levelRotation on, the detector sees the event first; if it reports
                        // the event as consumed, the drag code is skipped and the method returns
                        // false.
                        if (!puzzle.levelRotation || !gestureHelper.onTouchEvent(event)) {
                            int actionMasked = action & MotionEvent.ACTION_MASK;
                            if (actionMasked != MotionEvent.ACTION_DOWN) {
                                if (actionMasked != MotionEvent.ACTION_UP) {
                                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                                        if (actionMasked != MotionEvent.ACTION_CANCEL) {
                                            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                                                if (event.getPointerCount() == 2) {
                                                    puzzle.touchMode = 2;
                                                }
                                                return handled;
                                            }
                                            if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                                                return handled;
                                            }
                                        } else {
                                            // As in panning, a cancel clears the tracked id, so
                                            // the id check below does not match.
                                            pointerId = MotionEvent.INVALID_POINTER_ID;
                                        }
                                        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                        // When the tracked finger lifts, the drag re-anchors at a
                                        // remaining finger's raw position and pickUpPiece restarts
                                        // it from there.
                                        if (event.getPointerId(pointerIndex) == pointerId) {
                                            int otherIndex;
                                            if (pointerIndex == 0) {
                                                otherIndex = 1;
                                            } else {
                                                otherIndex = 0;
                                            }
                                            int nextPointerId;
                                            float rawDownY;
                                            // Raw coordinates by pointer index exist only from API
                                            // 29 (Q); older versions read the raw position of the
                                            // first pointer instead.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                if (otherIndex == 1 && event.getPointerCount() >= 2) {
                                                    downX = event.getRawX(otherIndex);
                                                    downY = event.getRawY(otherIndex);
                                                    nextPointerId = event.getPointerId(otherIndex);
                                                } else {
                                                    downX = event.getRawX(0);
                                                    rawDownY = event.getRawY(0);
                                                    downY = rawDownY;
                                                    nextPointerId = event.getPointerId(0);
                                                }
                                            } else {
                                                downX = event.getRawX();
                                                rawDownY = event.getRawY();
                                                downY = rawDownY;
                                                nextPointerId = event.getPointerId(0);
                                            }
                                            pointerId = nextPointerId;
                                            puzzle.dragHelper.pickUpPiece(puzzle, (PieceView) target, downX, downY, event);
                                        }
                                        return handled;
                                    }
                                    // A stale anchor starts the drag here. Any running box fling
                                    // is cancelled and cleared first, and pickUpPiece gets the
                                    // exact raw point while downX and downY keep it truncated to
                                    // whole pixels.
                                    if (pendingDown) {
                                        float startX = event.getRawX();
                                        float startY = event.getRawY();
                                        downX = (int) startX;
                                        downY = (int) startY;
                                        PieceHolder board = puzzle.puzzleBoard;
                                        FlingScroller flingScroller = board.horizontalFling;
                                        if (flingScroller != null) {
                                            flingScroller.cancel(puzzle);
                                        }
                                        board.horizontalFling = null;
                                        pointerId = event.getPointerId(0);
                                        puzzle.dragHelper.pickUpPiece(puzzle, (PieceView) target, startX, startY, event);
                                        pendingDown = false;
                                    }
                                    float touchX;
                                    float touchY;
                                    try {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // findPointerIndex gives -1 when the tracked id is not
                                            // in this event; the raw read then throws, and the
                                            // catch below falls back to the first pointer.
                                            int pointerIndex = event.findPointerIndex(pointerId);
                                            touchX = event.getRawX(pointerIndex);
                                            touchY = event.getRawY(pointerIndex);
                                        } else {
                                            touchX = event.getRawX();
                                            touchY = event.getRawY();
                                            pointerId = event.getPointerId(0);
                                        }
                                    } catch (IllegalArgumentException e) {
                                        ErrorLogger.log(e);
                                        Log.e("handleTouch: ", "illegal argument exception");
                                        if (event.getPointerCount() < 1) {
                                            return handled;
                                        }
                                        touchX = event.getRawX();
                                        touchY = event.getRawY();
                                    }
                                    PieceDragHelper dragHelper = puzzle.dragHelper;
                                    PieceView pieceView = (PieceView) target;
                                    // downX and downY still hold the pickup point, so the
                                    // comparisons below measure total travel since the drag began.
                                    float dragStartY = downY;
                                    float dragStartX = downX;
                                    // Keep the piece inside the board container
                                    float clampedX = Math.max(-pieceView.cornerPoints[0], Math.min(puzzle.boardContainer.getWidth() - pieceView.cornerPoints[1], touchX));
                                    // cornerPoints[2] and [3] bound the vertical position in the
                                    // same way. Example: container height 1000, cornerPoints[2] 40
                                    // and [3] 60 turn touch y -100 into -40 and touch y 2000 into
                                    // 940.
                                    float clampedY = Math.max(-pieceView.cornerPoints[2], Math.min(puzzle.boardContainer.getHeight() - pieceView.cornerPoints[3], touchY));
                                    // The clamped screen point becomes a board point; each linked
                                    // piece is later placed at that point minus its own delta.
                                    PointF boardPoint = PieceDragHelper.toBoardCoordinates(puzzle, puzzle.gameContainer, puzzle.boardContainer, clampedX, clampedY);
                                    float fitScale = puzzle.puzzleBoard.getFitScale();
                                    boolean inBox = pieceView.pieceModel.inBox;
                                    int orientation = dragHelper.orientation;
                                    // A piece still in the box only scrolls the box until it is
                                    // pulled out: in portrait, moving up more than half of
                                    // pieceSize from the pickup point takes it out, and in
                                    // landscape moving left that far does.
                                    if (inBox) {
                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                            if (!(dragStartY - clampedY > dragHelper.pieceSize / 2.0F)) {
                                                // Motion along the box since the previous move is
                                                // added to boardPadding. Example: dragStart 300,
                                                // clampedX 320 and boardPadding 50 give 70. On the
                                                // first move dragStart is null, so the position is
                                                // only recorded.
                                                Float dragStart = dragHelper.dragStart;
                                                if (dragStart != null) {
                                                    float boardPadding = dragHelper.boardPadding;
                                                    dragHelper.boardPadding = clampedX - dragStart + boardPadding;
                                                }
                                                dragHelper.dragStart = clampedX;
                                                // Above the pickup point but not yet half a piece
                                                // up, the group's Y follows the finger while its X
                                                // is left to the box layout.
                                                if (dragStartY > clampedY) {
                                                    float y = boardPoint.y;
                                                    for (PieceView linked : pieceView.linkedPieces) {
                                                        float newY = y - linked.deltaY;
                                                        linked.setY(newY);
                                                        linked.setBorderPosFromViewPosY(newY);
                                                        linked.requestLayout();
                                                        linked.invalidate();
                                                    }
                                                }
                                            } else {
                                                // Leaving the box clears inBox and drops the piece
                                                // from boxPieces; the landscape path below does the
                                                // same but plays no pickup sound.
                                                pieceView.setInBox(false);
                                                AudioController.getInstance().playSound(puzzle.getContext(), R.raw.pickup);
                                                puzzle.boxPieces.remove(pieceView);
                                            }
                                        } else if (!(dragStartX - clampedX > dragHelper.pieceSize / 2.0F)) {
                                            Float dragStart = dragHelper.dragStart;
                                            if (dragStart != null) {
                                                float boardPadding = dragHelper.boardPadding;
                                                dragHelper.boardPadding = clampedY - dragStart + boardPadding;
                                            }
                                            dragHelper.dragStart = clampedY;
                                            if (dragStartX > clampedX) {
                                                float x = boardPoint.x;
                                                for (PieceView linked : pieceView.linkedPieces) {
                                                    float newX = x - linked.deltaX;
                                                    linked.setX(newX);
                                                    linked.setBorderPosFromViewPosX(newX);
                                                    linked.requestLayout();
                                                    linked.invalidate();
                                                }
                                            }
                                        } else {
                                            pieceView.setInBox(false);
                                            puzzle.boxPieces.remove(pieceView);
                                        }
                                        // Each in-box move feeds the velocity tracker that the
                                        // release fling reads, then the box is laid out again and
                                        // the piece is raised above its neighbours.
                                        dragHelper.addVelocityMovement(event);
                                        dragHelper.arrangePieces(puzzle);
                                        pieceView.bringToFront();
                                    } else {
                                        View gameBox = puzzle.gameBox;
                                        int[] location = new int[2];
                                        gameBox.getLocationOnScreen(location);
                                        int boxX = location[0];
                                        int boxY = location[1];
                                        // A piece out of the box counts as over it when the touch
                                        // is below the box's top edge on screen in portrait, or
                                        // right of its left edge in landscape.
                                        boolean overBox = orientation == Configuration.ORIENTATION_PORTRAIT ? clampedY > boxY : clampedX > boxX;
                                        PieceLayer pieceState = pieceView.getPieceState();
                                        if (overBox) {
                                            PieceLayer overBoxState = PieceLayer.OVER_BOX;
                                            if (pieceState != overBoxState) {
                                                // Rescaling happens only on the change into
                                                // OVER_BOX, so further moves over the box leave the
                                                // scale alone.
                                                PieceBounds metrics = pieceView.metrics;
                                                float size = metrics.cellWidth;
                                                float fullSize = metrics.marginX * 2.0F + size;
                                                // Example: pieceSize 120, cellWidth 80 and marginX
                                                // 20 give a fullSize of 120; with fitScale 0.5 the
                                                // scale is 120 / 120 / 0.5 = 2.
                                                float scale = dragHelper.pieceSize * 1.0F / fullSize / fitScale;
                                                float scaleX = pieceView.getScaleX();
                                                float newScale = pieceView.getBaseScale() * scale;
                                                float negDeltaX = -pieceView.getDeltaX();
                                                float deltaX = pieceView.getDeltaX();
                                                float offsetX = pieceView.metrics.offsetX;
                                                // Example: deltaX 50, offsetX 10, newScale 2 and
                                                // current scaleX 1 give (50 - 10) * 2 / 1 + 10 - 50
                                                // = 40, so each linked deltaX grows by 40.
                                                float shiftX = (deltaX - offsetX) * newScale / scaleX + offsetX + negDeltaX;
                                                float negDeltaY = -pieceView.getDeltaY();
                                                float deltaY = pieceView.getDeltaY();
                                                float offsetY = pieceView.metrics.offsetY;
                                                float shiftY = (deltaY - offsetY) * newScale / scaleX + offsetY + negDeltaY;
                                                for (PieceView linked : pieceView.linkedPieces) {
                                                    linked.deltaX += shiftX;
                                                    linked.deltaY += shiftY;
                                                    linked.setScale(scale);
                                                    linked.setPieceState(overBoxState);
                                                }
                                            }
                                            // boxLimit holds the insertion slot only for this
                                            // arrangePieces call and is set back to
                                            // Integer.MAX_VALUE right after it.
                                            dragHelper.boxLimit = dragHelper.computeInsertIndex(puzzle, pieceView);
                                            dragHelper.arrangePieces(puzzle);
                                            pieceView.bringToFront();
                                            dragHelper.boxLimit = Integer.MAX_VALUE;
                                        } else {
                                            PieceLayer overBoardState = PieceLayer.OVER_BOARD;
                                            // On the change back to OVER_BOARD each linked piece
                                            // returns to its model's baseScale, with the same
                                            // delta correction computed against the grabbed
                                            // piece's base scale, and the box is laid out again.
                                            if (pieceState != overBoardState) {
                                                float scaleX = pieceView.getScaleX();
                                                float baseScale = pieceView.getBaseScale() * 1.0F;
                                                float negDeltaX = -pieceView.getDeltaX();
                                                float deltaX = pieceView.getDeltaX();
                                                float offsetX = pieceView.metrics.offsetX;
                                                float shiftX = (deltaX - offsetX) * baseScale / scaleX + offsetX + negDeltaX;
                                                float negDeltaY = -pieceView.getDeltaY();
                                                float deltaY = pieceView.getDeltaY();
                                                float offsetY = pieceView.metrics.offsetY;
                                                float shiftY = (deltaY - offsetY) * baseScale / scaleX + offsetY + negDeltaY;
                                                for (PieceView linked : pieceView.linkedPieces) {
                                                    linked.deltaX += shiftX;
                                                    linked.deltaY += shiftY;
                                                    linked.setScaleY(linked.pieceModel.baseScale * 1.0F);
                                                    linked.setScaleX(linked.pieceModel.baseScale * 1.0F);
                                                    linked.setPieceState(overBoardState);
                                                }
                                                dragHelper.arrangePieces(puzzle);
                                                pieceView.bringToFront();
                                            }
                                        }
                                        // Whether over the box or the board, every linked piece
                                        // then moves to the board point minus its own delta, and
                                        // its borders follow.
                                        float boardX = boardPoint.x;
                                        float boardY = boardPoint.y;
                                        for (PieceView linked : pieceView.linkedPieces) {
                                            float newX = boardX - linked.deltaX;
                                            float newY = boardY - linked.deltaY;
                                            linked.setX(newX);
                                            linked.setY(newY);
                                            linked.positionBorders(newX, newY);
                                            linked.requestLayout();
                                            linked.invalidate();
                                        }
                                    }
                                    // Every completed move leaves touchMode at 3.
                                    puzzle.touchMode = 3;
                                    return handled;
                                }
                                // On release the ready state returns only if the lifting finger is
                                // the tracked one, and the tracked id is cleared either way. The
                                // drop is judged by the piece's center, taken from getX, getY and
                                // half its size.
                                if (event.getPointerId(0) == pointerId) {
                                    puzzle.touchMode = 1;
                                }
                                pointerId = MotionEvent.INVALID_POINTER_ID;
                                PieceDragHelper dragHelper = puzzle.dragHelper;
                                PieceView pieceView = (PieceView) target;
                                View gameBox = puzzle.gameBox;
                                int pieceLeft = (int) pieceView.getX();
                                int centerX = pieceView.getWidth() / 2 + pieceLeft;
                                int pieceTop = (int) pieceView.getY();
                                int centerY = pieceView.getHeight() / 2 + pieceTop;
                                int boxX = (int) gameBox.getX();
                                int boxY = (int) gameBox.getY();
                                int orientation = dragHelper.orientation;
                                boolean droppedInBox;
                                // The drop counts as into the box when the center is past the
                                // box's top edge in portrait or past its left edge in landscape;
                                // otherwise only a center strictly inside the box rectangle
                                // counts. Example: in portrait with box top 1500, a center y of
                                // 1600 is in the box whatever its x.
                                if ((orientation != Configuration.ORIENTATION_PORTRAIT || centerY <= boxY) && (orientation != Configuration.ORIENTATION_LANDSCAPE || centerX <= boxX)) {
                                    float boxHeight = gameBox.getHeight();
                                    float boxWidth = gameBox.getWidth();
                                    if (centerX <= boxX || !(centerX < boxX + boxWidth) || centerY <= boxY || !(centerY < boxY + boxHeight)) {
                                        droppedInBox = false;
                                    } else {
                                        droppedInBox = true;
                                    }
                                } else {
                                    droppedInBox = true;
                                }
                                PieceLayer inBoxState = PieceLayer.IN_BOX;
                                if (droppedInBox) {
                                    // A piece that never left the box just ends a box scroll; one
                                    // coming from outside plays the in-box sound and is put back.
                                    if (pieceView.pieceModel.inBox) {
                                        // Fling the box contents with the release velocity
                                        dragHelper.addVelocityMovement(event);
                                        // computeCurrentVelocity(1000) gives pixels per second;
                                        // the tracker is cleared right after reading so the next
                                        // gesture starts empty.
                                        dragHelper.velocityTracker.computeCurrentVelocity(1000);
                                        int velocityX = (int) dragHelper.velocityTracker.getXVelocity();
                                        int velocityY = (int) dragHelper.velocityTracker.getYVelocity();
                                        VelocityTracker tracker = dragHelper.velocityTracker;
                                        if (tracker != null) {
                                            tracker.clear();
                                            Log.d("SARAZA", "resetVelocityTracker: RESETED!");
                                        } else {
                                            dragHelper.velocityTracker = VelocityTracker.obtain();
                                        }
                                        PieceHolder board = puzzle.puzzleBoard;
                                        int boardPadding = (int) dragHelper.boardPadding;
                                        float flingX = velocityX;
                                        float flingY = velocityY;
                                        // Any running fling is cancelled before the new one is
                                        // stored and posted, starting from the current
                                        // boardPadding, so the field holds only the new scroller.
                                        FlingScroller flingScroller = board.horizontalFling;
                                        if (flingScroller != null) {
                                            flingScroller.cancel(puzzle);
                                            board.horizontalFling = null;
                                        }
                                        board.post(board.horizontalFling = new FlingScroller(board, puzzle, board, boardPadding, (int) flingX, (int) flingY));
                                        dragHelper.arrangePieces(puzzle);
                                    } else {
                                        AudioController audio = AudioController.getInstance();
                                        Context context = puzzle.getContext();
                                        Log.d("SARAZA", "playInBox: ");
                                        audio.playSound(context, R.raw.in_box);
                                        dragHelper.returnPieceToBox(puzzle, pieceView);
                                    }
                                } else {
                                    // Outside the box, a center outside the boardArea rectangle is
                                    // a miss: the out-of-board sound plays and the piece goes back
                                    // to the box.
                                    View boardFrame = puzzle.boardArea;
                                    int frameLeft = (int) pieceView.getX();
                                    int frameCenterX = pieceView.getWidth() / 2 + frameLeft;
                                    int frameTop = (int) pieceView.getY();
                                    int frameCenterY = pieceView.getHeight() / 2 + frameTop;
                                    int frameX = (int) boardFrame.getX();
                                    int frameY = (int) boardFrame.getY();
                                    float frameHeight = boardFrame.getHeight();
                                    float frameWidth = boardFrame.getWidth();
                                    if ((frameCenterX > frameX && frameCenterX < frameX + frameWidth && frameCenterY > frameY && frameCenterY < frameY + frameHeight ? 1 : 0) == 0) {
                                        AudioController audio = AudioController.getInstance();
                                        Context context = puzzle.getContext();
                                        Log.d("SARAZA", "playOutOfBoardMiss: ");
                                        audio.playSound(context, R.raw.out_of_board);
                                    } else {
                                        View boardContainer = puzzle.boardContainer;
                                        int boardLeft = (int) pieceView.getX();
                                        int boardCenterX = pieceView.getWidth() / 2 + boardLeft;
                                        int boardTop = (int) pieceView.getY();
                                        int boardCenterY = pieceView.getHeight() / 2 + boardTop;
                                        boolean outsideBoard;
                                        // Inside boardArea, the center must also lie within 0 to
                                        // width and 0 to height of the board container, bounds
                                        // included; otherwise the piece is parked at (-1000,
                                        // -1000) and returned to the box.
                                        if (boardCenterX >= 0 && boardCenterY >= 0) {
                                            float boardHeight = boardContainer.getHeight();
                                            if (!(boardCenterX > boardContainer.getWidth()) && !(boardCenterY > boardHeight)) {
                                                outsideBoard = false;
                                            } else {
                                                outsideBoard = true;
                                            }
                                        } else {
                                            outsideBoard = true;
                                        }
                                        if (!outsideBoard) {
                                            // Copying linkedPieces into an array lets the border
                                            // path loop over a fixed list by index.
                                            int size = pieceView.linkedPieces.size();
                                            PieceView[] group = new PieceView[size];
                                            pieceView.linkedPieces.toArray(group);
                                            // Reaching the end of snapFound, normally or by its
                                            // break, sets snapped to 1; breaking out of snapCheck
                                            // skips that, leaving snapped 0 and the placed sound.
                                            snapCheck: {
                                                snapFound: {
                                                    // In grid mode the piece is first snapped to its
                                                    // cell; an ArithmeticException there sends it back
                                                    // to the box with the IN_BOX state instead.
                                                    if (puzzle.viewModel.grid) {
                                                        try {
                                                            puzzle.pieceGrid.snapPiece(puzzle, pieceView);
                                                        } catch (ArithmeticException e) {
                                                            dragHelper.returnPieceToBox(puzzle, pieceView);
                                                            pieceView.applyState(inBoxState);
                                                            return handled;
                                                        }
                                                        PieceGrid gridSnapper = puzzle.pieceGrid;
                                                        int joined = 0;
                                                        for (PieceView linked : pieceView.linkedPieces) {
                                                            // Only pieces on the board with at least one
                                                            // unjoined edge are tried against their grid
                                                            // neighbours.
                                                            boolean hasOpenEdge;
                                                            findOpenEdge: {
                                                                if (!linked.pieceModel.inBox) {
                                                                    for (Edge edge : linked.borders) {
                                                                        if (edge != null && edge.linked == null) {
                                                                            hasOpenEdge = true;
                                                                            break findOpenEdge;
                                                                        }
                                                                    }
                                                                }
                                                                hasOpenEdge = false;
                                                            }
                                                            if (!hasOpenEdge) {
                                                                continue;
                                                            }
                                                            PieceData model = linked.pieceModel;
                                                            int gridX = model.gridX;
                                                            int gridY = model.gridY;
                                                            Log.d("SARAZA",
                                                                    "tryToSnapPiecesForGrid: PIECE: " + linked.pieceModel.id
                                                                    + " gX: " + gridX + " gY: " + gridY);
                                                            // Sides 0 to 3 are checked against the neighbour one
                                                            // cell up, right, down and left in turn; a pair is
                                                            // joined only when both edges are free and
                                                            // canConnect accepts them.
                                                            Edge topEdge = linked.getBorderBySide(0);
                                                            if (topEdge != null && topEdge.linked == null) {
                                                                PieceView other = gridSnapper.getPiece(gridX, gridY - 1);
                                                                if (other != null) {
                                                                    Edge otherEdge = other.getBorderBySide(EdgeMatcher.opposite(topEdge.getSide()));
                                                                    if (otherEdge != null && otherEdge.linked == null) {
                                                                        Log.d("SARAZA",
                                                                                "tryToSnapPiecesForGrid: BORDER 0");
                                                                        if (topEdge.canConnect(otherEdge)) {
                                                                            topEdge.connect(puzzle, otherEdge);
                                                                            joined = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            Edge rightEdge = linked.getBorderBySide(1);
                                                            if (rightEdge != null && rightEdge.linked == null) {
                                                                PieceView other = gridSnapper.getPiece(gridX + 1, gridY);
                                                                if (other != null) {
                                                                    Edge otherEdge = other.getBorderBySide(EdgeMatcher.opposite(rightEdge.getSide()));
                                                                    if (otherEdge != null && otherEdge.linked == null) {
                                                                        Log.d("SARAZA",
                                                                                "tryToSnapPiecesForGrid: BORDER 1");
                                                                        if (rightEdge.canConnect(otherEdge)) {
                                                                            rightEdge.connect(puzzle, otherEdge);
                                                                            joined = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            Edge bottomEdge = linked.getBorderBySide(2);
                                                            if (bottomEdge != null && bottomEdge.linked == null) {
                                                                PieceView other = gridSnapper.getPiece(gridX, gridY + 1);
                                                                if (other != null) {
                                                                    Edge otherEdge = other.getBorderBySide(EdgeMatcher.opposite(bottomEdge.getSide()));
                                                                    if (otherEdge != null && otherEdge.linked == null) {
                                                                        Log.d("SARAZA",
                                                                                "tryToSnapPiecesForGrid: BORDER 2");
                                                                        if (bottomEdge.canConnect(otherEdge)) {
                                                                            bottomEdge.connect(puzzle, otherEdge);
                                                                            joined = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            Edge leftEdge = linked.getBorderBySide(3);
                                                            if (leftEdge != null && leftEdge.linked == null) {
                                                                // gridX is changed in place here, but it is not read
                                                                // again for this piece.
                                                                gridX--;
                                                                PieceView other = gridSnapper.getPiece(gridX, gridY);
                                                                if (other != null) {
                                                                    Edge otherEdge = other.getBorderBySide(EdgeMatcher.opposite(leftEdge.getSide()));
                                                                    if (otherEdge != null && otherEdge.linked == null) {
                                                                        Log.d("SARAZA",
                                                                                "tryToSnapPiecesForGrid: BORDER 3");
                                                                        if (leftEdge.canConnect(otherEdge)) {
                                                                            leftEdge.connect(puzzle, otherEdge);
                                                                            joined = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // With no new join the drop still counts as a plain
                                                        // placement.
                                                        if (joined == 0) {
                                                            break snapCheck;
                                                        }
                                                    } else {
                                                        // Without the grid, groups under 999 pieces try each
                                                        // member against the border and stop at the first
                                                        // success; larger groups try only the grabbed piece.
                                                        if (size < 999) {
                                                            for (int index = 0; index < size; index++) {
                                                                if (PieceDragHelper.trySnapToBorder(puzzle, group[index])) {
                                                                    break snapFound;
                                                                }
                                                            }
                                                            break snapCheck;
                                                        }
                                                        if (!PieceDragHelper.trySnapToBorder(puzzle, pieceView)) {
                                                            break snapCheck;
                                                        }
                                                    }
                                                }
                                                snapped = 1;
                                            }
                                            AudioController audio = AudioController.getInstance();
                                            Context context = puzzle.getContext();
                                            if (snapped == 0) {
                                                audio.playSound(context, R.raw.placed);
                                            } else {
                                                audio.playSound(context, R.raw.snap);
                                            }
                                            // A piece placed on the board ends in the IN_BOARD
                                            // state and skips the return-to-box path below.
                                            pieceView.applyState(PieceLayer.IN_BOARD);
                                            return handled;
                                        }
                                        pieceView.setX(-1000.0F);
                                        pieceView.setY(-1000.0F);
                                    }
                                    dragHelper.returnPieceToBox(puzzle, pieceView);
                                }
                                // Every release that does not place the piece on the board,
                                // including a box scroll, finishes by applying IN_BOX.
                                pieceView.applyState(inBoxState);
                                return handled;
                            }
                            // ACTION_DOWN on a piece anchors at the raw touch, begins the drag and
                            // sets touchMode to 1.
                            pendingDown = false;
                            float touchX = event.getRawX();
                            float touchY = event.getRawY();
                            downX = touchX;
                            downY = touchY;
                            pointerId = event.getPointerId(0);
                            puzzle.dragHelper.pickUpPiece(puzzle, (PieceView) target, touchX, touchY, event);
                            puzzle.touchMode = 1;
                            return handled;
                        }
                    }
                }
                // Reached when the drag conditions fail, when touchMode is 4, or when the rotation
                // detector consumed the event; the event is reported as not handled.
                return false;
        }
    }
}
