import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Full-screen game canvas. All play state lives in int fields whose values select the screen, the
 * dialog and the highlighted option.
 */
public final class FishGameCanvas extends FullCanvas implements Runnable {
    int errorCode;
    int loadProgress;
    long currentTimeSeconds;
    private boolean blinkToggle;
    RecordStore recordStore;
    aquaticMIDlet midlet;
    private int gameState;
    private int menuState;
    private int helpPage;
    public int difficulty;
    private boolean exitRequested;
    private boolean active;
    private int keyCode; // 上一次按下的键
    private int delayTimer;
    private Random random;
    private int cursorRow; // 列表移动光标
    private int maxRows; // 列表显示行数
    private int fishRemaining;
    private int menuCursor;
    private int fadeTimer;
    private int dayCounter;
    private int fishCount;
    private int bigFishCount;
    private int feedCount;
    private int alertLevel;
    private int[][] fishData;
    private final int fishCapacity;
    private final int boardSize;
    private int cameraX; // 镜头x坐标
    private int cameraY; // 镜头y坐标
    private int alarmState;
    private int feedingState;
    private int bounceX;
    private int bounceY;
    private int bounceState;
    /**
     * bubbleCount is the selected toolbar slot, 0 to 6. foodCount is the step inside that slot's
     * dialog, and bombCount is its highlighted option.
     */
    private int bubbleCount;
    /**
     * feedAmount is 1 while a slot's dialog is open and 0 otherwise.
     */
    private int feedAmount;
    private int foodCount;
    private int bombCount;
    private int fedFlag;
    private int bonus;
    private int lichenLevel;
    private int eventTimer;
    private int eventCount;
    private int foodState;
    private int bonusCount;
    private int animStep;
    private int animFrame;
    private int elapsed;
    private int fishIndex;
    int maxOption;

    /**
     * Handles the last pressed key for one step, chosen by gameState. Nearly every action fires
     * only while delayTimer is 0 and then sets it to 4, so a held key acts once per debounce
     * rather than on every step. The negative codes are the soft and direction keys, and they
     * share their cases with the matching number keys.
     */
    private final void updateState() {
        errorCode = 2;

        switch (gameState) {
			case 3:
            // 42 is the star key. It flips blinkToggle.
            if (this.keyCode == 42 && this.delayTimer == 0) {
                this.blinkToggle = !this.blinkToggle;
                this.delayTimer = 4;
            }

            // maxOption bounds the fish list in slot 3. Fewer than 5 feeds allow 5 options. 5 or
            // more feeds with no big fish allow 8. 6 or more feeds with a big fish allow 9. With
            // exactly 5 feeds and a big fish no branch matches, and maxOption keeps its value from
            // the previous pass.
            if (this.feedCount < 5) {
                this.maxOption = 5;
            } else if (this.feedCount >= 5 && this.bigFishCount <= 0) {
                this.maxOption = 8;
            } else if (this.feedCount >= 6 && this.bigFishCount > 0) {
                this.maxOption = 9;
            }

            // The left soft key leaves the tank unless a dialog is open. Time advances and the
            // game moves to state 6.
            if (this.keyCode == -6 && this.delayTimer == 0 && this.feedAmount != 1) {
                this.delayTimer = 4;
                advanceTime();
                this.feedingState = 0;
                this.cursorRow = 0;
                this.gameState = 6;
            }

            // Keys 1, 3, 7 and 9 jump straight into the option list of a toolbar slot. bounceX is
            // 3 + 25 * slot, so slot 0 gives 3, slot 3 gives 78, slot 4 gives 103 and slot 5 gives
            // 128. Setting feedAmount to 1 and foodCount to 2 skips the yes/no step that the
            // confirm key goes through.
            if (this.keyCode == Canvas.KEY_NUM1 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 3;
                this.bounceY = 171;
                this.bounceState = 0;
                this.feedingState = 1;
                this.bubbleCount = 0;
                this.feedAmount = 1;
                this.bombCount = 1;
                this.foodCount = 2;
            }

            if (this.keyCode == Canvas.KEY_NUM3 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 78;
                this.bounceY = 171;
                this.bounceState = 0;
                this.feedingState = 1;
                this.bubbleCount = 3;
                this.feedAmount = 1;
                this.bombCount = 1;
                this.foodCount = 2;
            }

            if (this.keyCode == Canvas.KEY_NUM7 && this.delayTimer == 0) {
                this.delayTimer = 4;
                // Slot 4 works on existing fish, so with an empty tank this key only consumes the
                // debounce.
                if (this.fishCount > 0) {
                    this.fishIndex = 0;
                    this.bounceX = 103;
                    this.bounceY = 171;
                    this.bounceState = 0;
                    this.feedingState = 1;
                    this.bubbleCount = 4;
                    this.feedAmount = 1;
                    this.bombCount = 1;
                    this.foodCount = 2;
                }
            }

            if (this.keyCode == Canvas.KEY_NUM9 && this.delayTimer == 0) {
                this.delayTimer = 4;
                this.bounceX = 128;
                this.bounceY = 171;
                this.bounceState = 0;
                this.feedingState = 1;
                this.bubbleCount = 5;
                this.feedAmount = 1;
                this.bombCount = 1;
                this.foodCount = 2;
            }

            // feedingState 0 means the toolbar is hidden and the arrows move the view, or the
            // cleaning cursor when foodState is 1. Each case returns, so at most one key is
            // handled per call.
            if (this.feedingState == 0) {
                switch (this.keyCode) {
                    // The right soft key opens the toolbar on slot 0.
                    case -7:
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedingState = 1;
                            this.bounceX = 3;
                            this.bounceY = 171;
                            this.bounceState = 0;
                            this.bubbleCount = 0;
                        }
                        return;
                    case -3:
                    case Canvas.KEY_NUM4: // 左
                        // In free mode the view moves in steps of 4 and is clamped to x 0 to 176
                        // and y 104 to 204.
                        if (this.foodState == 0) {
                            this.cameraX -= 4;
                            if (this.cameraX < 0) {
                                this.cameraX = 0;
                            }
                        } else if (this.foodState == 1) {
                            // In cursor mode, moving left scrolls the view together with the
                            // cursor only while the view is not at x 0 and the cursor is below
                            // 256; otherwise only the cursor moves. eventTimer stays within 0 to
                            // 330.
                            if (this.cameraX != 0 && this.eventTimer < 256) {
                                this.cameraX -= 4;
                                if (this.cameraX < 0) {
                                    this.cameraX = 0;
                                }

                                this.eventTimer -= 4;
                                if (this.eventTimer < 0) {
                                    this.eventTimer = 0;
                                }

                                return;
                            }

                            this.eventTimer -= 4;
                            if (this.eventTimer < 0) {
                                this.eventTimer = 0;
                            }
                        }
                        return;
                    case -4:
                    case Canvas.KEY_NUM6: // 右
                        if (this.foodState == 0) {
                            this.cameraX += 4;
                            if (this.cameraX > 176) {
                                this.cameraX = 176;
                            }
                        } else if (this.foodState == 1) {
                            // Moving right scrolls the view only while it is short of 176 and the
                            // cursor is beyond 80.
                            if (this.cameraX != 176 && this.eventTimer > 80) {
                                this.cameraX += 4;
                                if (this.cameraX > 176) {
                                    this.cameraX = 176;
                                }

                                this.eventTimer += 4;
                                if (this.eventTimer > 330) {
                                    this.eventTimer = 330;
                                }

                                return;
                            }

                            this.eventTimer += 4;
                            if (this.eventTimer > 330) {
                                this.eventTimer = 330;
                            }
                        }
                        return;
                    case -1:
                    case Canvas.KEY_NUM2: // 上
                        if (this.foodState == 0) {
                            this.cameraY -= 4;
                            if (this.cameraY < 104) {
                                this.cameraY = 104;
                            }
                        } else if (this.foodState == 1) {
                            // Vertically the cursor, eventCount, stays within 104 to 363, and the
                            // view scrolls with it only while the cursor is below 244.
                            if (this.cameraY != 0 && this.eventCount < 244) {
                                this.cameraY -= 4;
                                if (this.cameraY < 104) {
                                    this.cameraY = 104;
                                }

                                this.eventCount -= 4;
                                if (this.eventCount < 104) {
                                    this.eventCount = 104;
                                }

                                return;
                            }

                            this.eventCount -= 4;
                            if (this.eventCount < 104) {
                                this.eventCount = 104;
                            }
                        }
                        return;
                    case -2:
                    case Canvas.KEY_NUM8: // 下
                        if (this.foodState == 0) {
                            this.cameraY += 4;
                            if (this.cameraY > 204) {
                                this.cameraY = 204;
                            }
                        } else if (this.foodState == 1) {
                            if (this.cameraY != 208 && this.eventCount > 148) {
                                this.cameraY += 4;
                                if (this.cameraY > 204) {
                                    this.cameraY = 204;
                                }

                                this.eventCount += 4;
                                if (this.eventCount > 363) {
                                    this.eventCount = 363;
                                }

                                return;
                            }

                            this.eventCount += 4;
                            if (this.eventCount > 363) {
                                this.eventCount = 363;
                            }
                        }
                        return;
                    case Canvas.KEY_NUM5:
                        // 5 leaves cursor mode and hands the arrows back to the view.
                        if (this.foodState == 1 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.foodState = 0;
                        }
                        return;
                }
            } else if (this.feedAmount == 0) {
                switch (this.keyCode) {
                    case -7:
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedingState = 0;
                            this.bubbleCount = 0;
                            this.bounceX = 0;
                            this.bounceY = 0;
                            this.bounceState = 0;
                        }
                        return;
                    case -5:
                    // Confirm opens the chosen slot at its yes/no step with option 1 highlighted.
                    case Canvas.KEY_NUM5: // 确认
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 1;
                            this.foodCount = 1;
                            this.bombCount = 1;
                        }
                        return;
                    case -3:
                    case Canvas.KEY_NUM4: // 左
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            if (this.bubbleCount == 0) {
                                this.bubbleCount = 6;
                                this.bounceX = 153;
                                this.bounceY = 171;
                                this.bounceState = 0;
                                return;
                            }

                            this.bubbleCount--;
                            this.bounceX -= 25;
                            this.bounceY = 171;
                            this.bounceState = 0;
                        }
                        return;
                    case -2:
                    case Canvas.KEY_NUM8: // 下
                        // Up and down close the toolbar without waiting for the debounce.
                        this.feedingState = 0;
                        return;
                    case -1:
                    case Canvas.KEY_NUM2: // 上
                        this.feedingState = 0;
                        return;
                    case -4:
                    case Canvas.KEY_NUM6: // 右
                        if (this.delayTimer == 0) {
                            this.delayTimer = 4;
                            if (this.bubbleCount == 6) {
                                this.bubbleCount = 0;
                                this.bounceX = 3;
                                this.bounceY = 171;
                                this.bounceState = 0;
                                return;
                            }

                            this.bubbleCount++;
                            this.bounceX += 25;
                            this.bounceY = 171;
                            this.bounceState = 0;
                        }
                }
            } else {
                if (this.keyCode == -7 && this.delayTimer == 0) {
                    this.delayTimer = 4;
                    this.feedAmount = 0;
                    this.fishIndex = 0;
                }

                // feedAmount 1 means a slot's dialog is open. In every slot, foodCount 1 is a
                // yes/no step: left and right swap bombCount between 1 and 2, and confirming 2
                // closes the dialog.
                switch (this.bubbleCount) {
                    case 0:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.delayTimer != 0) {
                                    return;
                                }

                                this.delayTimer = 4;
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.bombCount == 2) {
                                        this.bombCount = 1;
                                        return;
                                    }

                                    this.bombCount = 2;
                                    return;
                                }

                                if (this.bombCount == 1) {
                                    this.foodCount = 2;
                                    this.bombCount = 1;
                                    return;
                                }

                                if (this.bombCount == 2) {
                                    this.feedAmount = 0;
                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -7 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.feedAmount = 0;
                                }

                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        // Options 1 to 3 pass their number to spawnItems. Option 4
                                        // only closes the dialog.
                                        switch (this.bombCount) {
                                            case 1:
                                                spawnItems(this.bombCount);
                                                this.feedAmount = 0;
                                                return;
                                            case 2:
                                                spawnItems(this.bombCount);
                                                this.feedAmount = 0;
                                                return;
                                            case 3:
                                                spawnItems(this.bombCount);
                                                this.feedAmount = 0;
                                                return;
                                            case 4:
                                                this.feedAmount = 0;
                                                return;
                                            default:
                                                return;
                                        }
                                    }

                                    return;
                                }

                                // Up and down walk options 1 to 4 and wrap at both ends. While
                                // alarmState is 0, option 2 is skipped: down goes from 1 to 3 and
                                // up goes from 3 to 1.
                                if (this.keyCode != -1 && this.keyCode != Canvas.KEY_NUM2) {
                                    if ((this.keyCode == -2 || this.keyCode == Canvas.KEY_NUM8) && this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.alarmState == 0 && this.bombCount == 1) {
                                            this.bombCount += 2;
                                            return;
                                        }

                                        if (this.bombCount == 4) {
                                            this.bombCount = 1;
                                            return;
                                        }

                                        this.bombCount++;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.alarmState == 0 && this.bombCount == 3) {
                                        this.bombCount -= 2;
                                        return;
                                    }

                                    if (this.bombCount == 1) {
                                        this.bombCount = 4;
                                        return;
                                    }

                                    this.bombCount--;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 1:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        // fedFlag allows only one feeding. Once it is set,
                                        // confirming just closes the dialog.
                                        if (this.fedFlag == 0) {
                                            if (this.bombCount == 1) {
                                                this.fedFlag = 1;
                                                this.feedAmount = 0;
                                                this.bonus = 0;
                                                if (this.fishCount > 0) {
                                                    // The particles span the area from the view origin,
                                                    // 176 across and 204 down.
                                                    initParticles(cameraX, this.cameraX + 176, this.cameraY, this.cameraY + 204);

                                                    for (int i = 0; i < this.fishCount; i++) {
                                                        // The cap is checked before adding, not after. A
                                                        // value at or below 720 gains 50, so 700 becomes 750
                                                        // and 720 becomes 770. Anything above 720 is set
                                                        // back to 720 on the next feed, so 770 is the
                                                        // highest value column 3 can reach here.
                                                        if (this.fishData[i][3] > 720) {
                                                            this.fishData[i][3] = 720;
                                                        } else {
                                                            this.fishData[i][3] += 50;
                                                        }
                                                    }

                                                    return;
                                                }

                                                return;
                                            }

                                            if (this.bombCount == 2) {
                                                this.feedAmount = 0;
                                            }

                                            return;
                                        }

                                        if (this.fedFlag == 1) {
                                            this.feedAmount = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                // After a feeding the yes/no choice no longer toggles.
                                if (this.fedFlag == 0 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount == 2) {
                                        this.bombCount = 1;
                                        return;
                                    }

                                    this.bombCount = 2;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 2:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.bombCount == 1) {
                                            // The cleaning cursor is offered only while
                                            // lichenLevel is above 0. Otherwise confirming just
                                            // closes the dialog.
                                            if (this.lichenLevel > 0) {
                                                this.foodState = 1;
                                                // The cleaning cursor starts at the view origin
                                                // offset by 80 and 100. With the view at x 0 and y
                                                // 104, it sits at 80, 204.
                                                this.eventTimer = 80 + this.cameraX;
                                                this.eventCount = 100 + this.cameraY;
                                                this.feedAmount = 0;
                                                this.feedingState = 0;
                                                return;
                                            }

                                            this.feedAmount = 0;
                                            return;
                                        }

                                        if (this.bombCount == 2) {
                                            this.feedAmount = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    // With no lichen the choice is held on option 1.
                                    if (this.lichenLevel > 0) {
                                        if (this.bombCount == 2) {
                                            this.bombCount = 1;
                                            return;
                                        }

                                        this.bombCount = 2;
                                        return;
                                    }

                                    this.bombCount = 1;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 3:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.bombCount == 1) {
                                            this.foodCount = 2;
                                            this.bombCount = 1;
                                            // Opening the fish list moves the view to 85, 148.
                                            this.cameraX = 85;
                                            this.cameraY = 148;
                                            return;
                                        }

                                        if (this.bombCount == 2) {
                                            this.feedAmount = 0;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount == 2) {
                                        this.bombCount = 1;
                                        return;
                                    }

                                    this.bombCount = 2;
                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5) {
                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.bombCount == 10) {
                                            this.feedAmount = 0;
                                            return;
                                        }

                                        // Options 1 to 5 are always open. Options 6 to 8 need a
                                        // feedCount of at least 3, and option 9 needs an
                                        // alertLevel above 4. Every option also needs fewer than
                                        // 20 fish. A locked choice does nothing, and with 20 or
                                        // more fish the list gives way to step 4.
                                        if (this.bombCount >= 1 && this.bombCount <= 5) {
                                            if (this.fishCount < 20) {
                                                // fishIndex keeps the chosen type, so the purchase
                                                // step can spawn it and put the cursor back on it.
                                                this.fishIndex = this.bombCount;
                                                this.foodCount = 3;
                                                this.bombCount = 1;
                                            }
                                        } else if (this.bombCount >= 6 && this.bombCount <= 8) {
                                            if (this.feedCount >= 3 && this.fishCount < 20) {
                                                this.fishIndex = this.bombCount;
                                                this.foodCount = 3;
                                                this.bombCount = 1;
                                            }
                                        } else if (this.bombCount == 9 && this.alertLevel > 4 && this.fishCount < 20) {
                                            this.fishIndex = this.bombCount;
                                            this.foodCount = 3;
                                            this.bombCount = 1;
                                        }

                                        if (this.fishCount >= 20) {
                                            this.foodCount = 4;
                                        }

                                        return;
                                    }

                                    return;
                                }

                                // 52 and 54 are the values of KEY_NUM4 and KEY_NUM6. The cursor
                                // wraps over 1 to maxOption. While the cursor sits above
                                // maxOption, right does nothing.
                                if ((this.keyCode == 52 || this.keyCode == -3) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount > 1) {
                                        this.bombCount--;
                                        return;
                                    }

                                    if (this.bombCount == 1) {
                                        this.bombCount = this.maxOption;
                                        return;
                                    }

                                    return;
                                }

                                if ((this.keyCode == 54 || this.keyCode == -4) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount < this.maxOption) {
                                        this.bombCount++;
                                        return;
                                    }

                                    if (this.bombCount == this.maxOption) {
                                        this.bombCount = 1;
                                    }

                                    return;
                                }

                                return;
                            case 3:
                                // 53 is the value of KEY_NUM5. Option 1 buys the fish, and either
                                // answer returns to the list on the same type.
                                if ((this.keyCode == 53 || this.keyCode == -5) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount == 1) {
                                        spawnFish(this.fishIndex, 0);
                                        this.foodCount = 2;
                                        this.bombCount = this.fishIndex;
                                        return;
                                    }

                                    if (this.bombCount == 2) {
                                        this.foodCount = 2;
                                        this.bombCount = this.fishIndex;
                                        return;
                                    }

                                    return;
                                }

                                // Any horizontal key swaps the two answers.
                                if ((this.keyCode == 54 || this.keyCode == -4 || this.keyCode == 52 || this.keyCode == -3) && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    if (this.bombCount == 1) {
                                        this.bombCount = 2;
                                        return;
                                    }

                                    this.bombCount = 1;
                                    return;
                                }

                                return;
                            case 4:
                                // Reached when the tank holds 20 fish. After the debounce every
                                // slot field is reset and the toolbar closes.
                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.foodCount = 0;
                                    this.feedingState = 0;
                                    this.bubbleCount = 0;
                                    this.bounceX = 0;
                                    this.bounceY = 0;
                                    this.bounceState = 0;
                                    this.feedAmount = 0;
                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                    case 4:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                // With no fish, only the confirm key does anything, and it closes
                                // the dialog.
                                if (this.fishCount > 0) {
                                    if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                        if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                            return;
                                        }

                                        if (this.delayTimer == 0) {
                                            this.delayTimer = 4;
                                            if (this.bombCount == 2) {
                                                this.bombCount = 1;
                                                return;
                                            }

                                            this.bombCount = 2;
                                            return;
                                        }

                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        // The inspector always starts on the first fish.
                                        if (this.bombCount == 1) {
                                            this.foodCount = 2;
                                            this.bombCount = 1;
                                            this.fishIndex = 0;
                                            return;
                                        }

                                        if (this.bombCount == 2) {
                                            this.feedAmount = 0;
                                            return;
                                        }

                                        return;
                                    }

                                    return;
                                } else {
                                    if ((this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) || this.delayTimer != 0) {
                                        return;
                                    }

                                    this.delayTimer = 4;
                                    this.feedAmount = 0;
                                    return;
                                }
                            case 2:
                                // The left soft key also closes the inspector.
                                if (this.keyCode == -6 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.feedAmount = 0;
                                }

                                // Up steps back, while 8, down, 6 or right step forward. fishIndex
                                // stays within 0 and fishCount - 1. bombCount records the last
                                // direction: 2 after a step back, 3 after a step forward.
                                if (this.keyCode != -1 && this.keyCode != Canvas.KEY_NUM2 || this.delayTimer != 0) {
                                    if (this.keyCode != 56 && this.keyCode != -2 && this.keyCode != 54 && this.keyCode != -4 || this.delayTimer != 0) {
                                        return;
                                    }

                                    this.delayTimer = 4;
                                    this.bombCount = 3;
                                    if (this.fishIndex < this.fishCount - 1) {
                                        this.fishIndex++;
                                    }

                                    return;
                                }

                                this.delayTimer = 4;
                                this.bombCount = 2;
                                if (this.fishIndex > 0) {
                                    this.fishIndex--;
                                }

                                return;
                            default:
                                return;
                        }
                    case 5:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.bombCount == 2) {
                                            this.bombCount = 1;
                                            return;
                                        }

                                        this.bombCount = 2;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    // Opening slot 5 resets the animation to step 0, frame 0.
                                    if (this.bombCount == 1) {
                                        this.foodCount = 2;
                                        this.bombCount = 1;
                                        this.animStep = 0;
                                        this.animFrame = 0;
                                        return;
                                    }

                                    if (this.bombCount == 2) {
                                        this.feedAmount = 0;
                                        return;
                                    }

                                    return;
                                }

                                return;
                            case 2:
                                if (this.keyCode == -7 && this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    this.feedAmount = 0;
                                }

                                // animStep 0 breaks out of this switch instead of returning, so it
                                // runs handleKeyInput(2) and then handleKeyInput(3), in that
                                // order. animStep 1 runs only handleKeyInput(3). Every other step
                                // calls exactly one handler.
                                switch (this.animStep) {
                                    case 0:
                                        handleKeyInput(2);
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        handleKeyInput(2);
                                        return;
                                    case 3:
                                        handleKeyInput(2);
                                        return;
                                    case 4:
                                        handleKeyInput(2);
                                        return;
                                    case 5:
                                        handleKeyInput(3);
                                        return;
                                    case 6:
                                        handleKeyInput(3);
                                        return;
                                    case 7:
                                        handleKeyInput(4);
                                        return;
                                    case 8:
                                        handleKeyInput(3);
                                        return;
                                    default:
                                        return;
                                }

                                handleKeyInput(3);
                                return;
                            default:
                                return;
                        }
                    case 6:
                        if (this.keyCode == -7 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.feedAmount = 0;
                        }

                        switch (this.foodCount) {
                            case 1:
                                if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5) {
                                    if (this.keyCode != -3 && this.keyCode != Canvas.KEY_NUM4 && this.keyCode != -4 && this.keyCode != Canvas.KEY_NUM6) {
                                        return;
                                    }

                                    if (this.delayTimer == 0) {
                                        this.delayTimer = 4;
                                        if (this.bombCount == 2) {
                                            this.bombCount = 1;
                                            return;
                                        }

                                        this.bombCount = 2;
                                        return;
                                    }

                                    return;
                                }

                                if (this.delayTimer == 0) {
                                    this.delayTimer = 4;
                                    // Ending the day advances time and moves to state 6 with the
                                    // list cursor and load progress reset.
                                    if (this.bombCount == 1) {
                                        advanceTime();
                                        this.feedingState = 0;
                                        this.cursorRow = 0;
                                        this.loadProgress = 0;
                                        this.gameState = 6;
                                        return;
                                    }

                                    if (this.bombCount == 2) {
                                        this.feedAmount = 0;
                                        return;
                                    }

                                    return;
                                }

                                return;
                            default:
                                return;
                        }
                }

                return;
            }

            return;
            case 6:
            // The timer is checked and set before the menu switch, so any key in this state,
            // handled or not, starts a new debounce of 4.
            if (this.delayTimer != 0) {
                return;
            }

            this.delayTimer = 4;
            switch (this.menuState) {
                case 0:
                    if (this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -6 || this.keyCode == -5) {
                        if (this.menuState == 0 && this.fadeTimer > 0 && this.delayTimer == 0) {
                            this.delayTimer = 4;
                            this.fadeTimer = 5;
                        }
                    }

                    // Selection and cursor movement work only once fadeTimer is 0 or less.
                    if (this.fadeTimer <= 0) {
                        if (this.keyCode == -6 || this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -5) {
                            // Menu items: 0 moves to state 2, 1 opens help, 2 starts a new game, 3
                            // opens menuState 3, and 4 exits.
                            if (this.menuCursor == 0) {
                                this.menuState = 0;
                                this.gameState = 2;
                                buildReminderText();
                                return;
                            }

                            if (this.menuCursor == 4) {
                                this.exitRequested = true;
                                this.midlet.shutdown();
                                return;
                            }

                            if (this.menuCursor == 1) {
                                this.menuState = 2;
                                this.active = false;
                                return;
                            }

                            if (this.menuCursor == 2) {
                                try {
                                    // deleteRecordStore throws while the store is still open in
                                    // this MIDlet, so the store is closed and the field cleared
                                    // first. A failure is only printed, and the new game below
                                    // starts either way.
                                    if (this.recordStore != null) {
                                        this.recordStore.closeRecordStore();
                                        this.recordStore = null;
                                    }

                                    RecordStore.deleteRecordStore("FISH");
                                } catch (RecordStoreException e) {
                                    e.printStackTrace();
                                }

                                // A new game resets the view, bonus and menu, loads the sound and
                                // enters state 3 before the starting fish are added.
                                updateGrowth();
                                this.cameraY = 208;
                                this.bonusCount = 0;
                                this.menuState = 0;
                                this.menuCursor = 0;
                                loadSound("/shui16.wav", 6956);
                                this.gameState = 3;

                                // The loop bound is worked out again on every pass and draws a new
                                // random number each time. The first fish is therefore always
                                // added, and a second one only when the new draw gives 2. A third
                                // pass can never run, because i would be 2 by then. Masking with
                                // 268435455 clears the sign bit, so % never yields a negative
                                // value: the fish type is 1 to 5 and the second argument is 1 or
                                // 2.
                                for (int i = 0; i < (this.random.nextInt() & 268435455) % 2 + 1; i++) {
                                    spawnFish((this.random.nextInt() & 268435455) % 5 + 1, (this.random.nextInt() & 268435455) % 2 + 1);
                                }

                                this.active = false;
                                return;
                            }

                            if (this.menuCursor == 3) {
                                this.menuState = 3;
                                this.active = false;
                                return;
                            }
                        }

                        // The cursor wraps over items 0 to 4.
                        if (this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) {
                            if (this.menuCursor == 0) {
                                this.menuCursor = 4;
                                return;
                            }

                            this.menuCursor--;
                            return;
                        }

                        if (this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) {
                            if (this.menuCursor == 4) {
                                this.menuCursor = 0;
                                return;
                            }

                            this.menuCursor++;
                            return;
                        }
                    }

                    return;
                case 2:
                    // Confirm or either soft key leaves help and resets it to page 0. Pages 0 to 4
                    // wrap.
                    if (this.keyCode == -5 || this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -7 || this.keyCode == -6) {
                        this.menuState = 0;
                        this.helpPage = 0;
                    }

                    if (this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) {
                        if (this.helpPage == 0) {
                            this.helpPage = 4;
                            return;
                        }

                        this.helpPage--;
                        return;
                    }

                    if (this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) {
                        if (this.helpPage == 4) {
                            this.helpPage = 0;
                            return;
                        }

                        this.helpPage++;
                        return;
                    }

                    return;
                case 3:
                    if (this.keyCode != -5 && this.keyCode != Canvas.KEY_NUM5 && this.keyCode != -7 && this.keyCode != -6) {
                        return;
                    }

                    this.menuState = 0;
                    return;
                // Every branch of the menu returns, so control never falls into case 7.
                default:
                    return;
            }
        case 7:
            if ((this.keyCode == Canvas.KEY_NUM2 || this.keyCode == -1) && this.delayTimer == 0) {
                this.delayTimer = 4;
                if (this.cursorRow > 0) {
                    this.cursorRow--;
                }
            } else if ((this.keyCode == Canvas.KEY_NUM8 || this.keyCode == -2) && this.delayTimer == 0) {
                this.delayTimer = 4;
                // The list stops once its last row is visible. With 10 entries and 6 rows,
                // cursorRow goes no further than 4.
                if (this.cursorRow <= this.fishRemaining - this.maxRows - 1) {
                    this.cursorRow++;
                }
            } else if ((this.keyCode == Canvas.KEY_NUM5 || this.keyCode == -6) && this.delayTimer == 0) {
                this.delayTimer = 4;
                loadSound("/shui16.wav", 6956);
                // dayCounter 1 with fish present opens state 8 on the first fish. Otherwise
                // dayCounter is cleared and play resumes in state 3.
                if (this.dayCounter == 1 && this.fishCount > 0) {
                    this.cameraY = 204;
                    this.gameState = 8;
                    this.fishIndex = 0;
                } else {
                    this.dayCounter = 0;
                    this.gameState = 3;
                }
            }
        // Case 7 runs on into here and returns.
        case 8:
        default:
            return;
        // State 9 only consumes the debounce.
        case 9:
            if (this.delayTimer == 0) {
                this.delayTimer = 4;
                if (this.keyCode == -6) {
                }
            }

            return;
        }
    }

}
