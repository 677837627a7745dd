/*
 * Shows a bottom-anchored dialog in which the user walks down a tree of AddressDto items, one
 * level per pager page and up to four levels deep, and reports the chosen path as indices.
 * setSelect assigns the title list, and the pager reads that list as its page count once onCreate
 * binds it, so setSelect has to run before the dialog is first shown. With a path, setSelect also
 * restores the flags, lists and indices for it. Each tap handler marks the tapped item, clears the
 * flags left on the previous path, and then either fills the next level from the item's children
 * and adds a tab, or closes the dialog and passes the indices so far to the callback. The level
 * lists hold the same AddressDto objects as the tree in firstBeans, so a flag set through one is
 * seen through the other.
 */
package com.welvoza.reserve.address_picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_picker.adapter.AddressPickerAdapter;
import com.welvoza.reserve.address_picker.dto.AddressDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored dialog that picks a path of up to four nested address levels. Each level has a
 * page, a list and an adapter. The xSelected fields hold the index last tapped or restored by
 * setSelect at each level, and the oldXSelected fields hold the index whose status flag is currently set, so it can be cleared
 * on the next tap. -1 means no selection at that level.
 */
public class AddressPickerView extends Dialog {
    /**
     * Used to inflate the four page layouts and to build their layout managers in onCreate.
     */
    private Context context;
    private boolean isCreate;
    private AddressPickerAdapter firstAdapter;
    private AddressPickerAdapter secondAdapter;
    private AddressPickerAdapter thirdAdapter;
    private AddressPickerAdapter fourthAdapter;
    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    private RecyclerView thirdRecyclerView;
    private RecyclerView fourthRecyclerView;
    private TabLayout tabLayout;
    /**
     * Tab titles, one per visible page. The pager adapter reports their count as its page count,
     * so this list also decides how many of the four pages exist. Only setSelect assigns it, with
     * a new list on each call. The handlers grow and trim it, and no path here takes it past four
     * entries, which matches the four entries in views.
     */
    private List<String> strings;
    private ViewPager viewPager;
    /**
     * The four page views in level order, inflated once and reused by the pager adapter.
     */
    private List<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Root of the address tree, held as the list the caller passed in. Status flags are written on
     * its items and their nested children, so the caller's objects change.
     */
    private List<AddressDto> firstBeans;
    /**
     * Each of these lists holds the children of the item picked one level up. They are cleared and
     * refilled with references to those same child objects, so an index into secondBeans is also
     * an index into the picked first item's child list, and likewise for deeper levels.
     */
    private List<AddressDto> secondBeans;
    private List<AddressDto> thirdBeans;
    private List<AddressDto> fourthBeans;
    private int firstSelected = -1, secondSelected = -1, thirdSelected = -1, fourthSelected = -1;
    private int oldFirstSelected = -1, oldSecondSelected = -1, oldThirdSelected = -1, oldFourthSelected = -1;
    /**
     * Called on every leaf pick with no null check, so it must be set through
     * setAreaPickerViewCallback before a leaf can be tapped.
     */
    private AddressPickerViewCallback AddressPickerViewCallback;
    private ImageView ivClose;

    /**
     * Only stores the tree and the context. The views are built in onCreate, which runs when the
     * dialog is first shown or when setSelect calls create().
     */
    public AddressPickerView(@NonNull Context context, int themeResId, List<AddressDto> beans) {
        super(context, themeResId);
        this.firstBeans = beans;
        this.context = context;
    }

    /**
     * Builds the window, the four pages and their adapters, and wires one click handler per level.
     * The handlers use secondBeans, thirdBeans and fourthBeans, which are assigned further down.
     * That works because a handler can only run after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_pickerview);
        Window window = getWindow();
        // setSelect reads this flag so that a null call made before the views exist only resets
        // the titles, and a call with a path creates the views first.
        isCreate = true;
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full screen width and slides in with the PickerAnim style.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.PickerAnim);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        ivClose = findViewById(R.id.iv_address_close);
        // Closing here only dismisses the dialog; the callback is not invoked.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // All four pages inflate the same layout, so each page's RecyclerView is found under the
        // same id inside its own view.
        View firstView = LayoutInflater.from(context).inflate(R.layout.layout_address_picke_recyclerview, null, false);
        View secondView = LayoutInflater.from(context).inflate(R.layout.layout_address_picke_recyclerview, null, false);
        View thirdView = LayoutInflater.from(context).inflate(R.layout.layout_address_picke_recyclerview, null, false);
        View fourthView = LayoutInflater.from(context).inflate(R.layout.layout_address_picke_recyclerview, null, false);
        firstRecyclerView = firstView.findViewById(R.id.address_picker_recyclerview);
        secondRecyclerView = secondView.findViewById(R.id.address_picker_recyclerview);
        thirdRecyclerView = thirdView.findViewById(R.id.address_picker_recyclerview);
        fourthRecyclerView = fourthView.findViewById(R.id.address_picker_recyclerview);
        views = new ArrayList<>();
        views.add(firstView);
        views.add(secondView);
        views.add(thirdView);
        views.add(fourthView);
        // The adapter's page count follows strings, so strings must already be non-null here.
        // setSelect assigns it before it calls create().
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Binds the tabs to the pages. The handlers call this again after each title change so the
        // tab row is rebuilt from the current titles.
        tabLayout.setupWithViewPager(viewPager);
        // 第一页pagerView
        firstAdapter = new AddressPickerAdapter(R.layout.item_address, firstBeans);
        firstRecyclerView.setAdapter(firstAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        firstRecyclerView.setLayoutManager(linearLayoutManager);
        // Level-one tap. The lower lists are emptied first because the picked item decides their
        // contents. The new flag is set before clearOldPathFlags runs. This does not undo it,
        // because clearOldPathFlags runs only when the old first index differs from position, and
        // it clears only at the old index.
        firstAdapter.setOnItemClickListener((adapter, view, position) -> {
            secondBeans.clear();
            thirdBeans.clear();
            fourthBeans.clear();
            firstBeans.get(position).setStatus(true);
            firstSelected = position;
            // remember whether a different first-level item was picked before the old index is overwritten
            boolean firstChanged = position != oldFirstSelected;
            // A different first-level item invalidates the whole old path. Its flags are
            // cleared, and the deeper old indices are reset so that later taps do not index into
            // the previous branch.
            if (firstChanged) {
                clearOldPathFlags();
                oldSecondSelected = oldThirdSelected = oldFourthSelected = -1;
            }
            oldFirstSelected = firstSelected;
            // An item with a non-empty child list opens the next level. One whose list is null or
            // empty is a leaf and ends the pick.
            if (firstBeans.get(position).getAddressDtoList() != null && firstBeans.get(position).getAddressDtoList().size() > 0) {
                secondBeans.addAll(firstBeans.get(position).getAddressDtoList());
                // All four adapters are notified: the first to redraw its flags, the others
                // because their lists were cleared or refilled.
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(0, firstBeans.get(position).getAddressName());
                // Example: titles [placeholder] become [A, placeholder]. Changing the first pick
                // while the titles are [A, B, C, D] gives [newA, placeholder]. Index 3 is removed
                // before index 2 so that each removal is still in range. Tapping the same item
                // again leaves the deeper titles as they are.
                if (strings.size() == 1) {
                    strings.add("请选择");
                } else if (strings.size() > 1) {
                    if (firstChanged) {
                        strings.set(1, "请选择");
                        if (strings.size() == 4) {
                            strings.remove(3);
                        }
                        if (strings.size() == 3) {
                            strings.remove(2);
                        }
                    }
                }
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                // Tab 1 exists here because the branch above leaves at least two titles.
                tabLayout.getTabAt(1).select();
            } else {
                // The deeper old indices are dropped so that clearOldPathFlags and the deeper
                // handlers never walk into this leaf's null or empty child list.
                oldSecondSelected = oldThirdSelected = oldFourthSelected = -1;
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(0, firstBeans.get(position).getAddressName());
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                // The dialog is dismissed before the callback runs. A single index tells the
                // listener the path ended at level one.
                dismiss();
                AddressPickerViewCallback.callback(firstSelected);
            }
        });
        // 第二页pagerView
        secondBeans = new ArrayList<>();
        secondAdapter = new AddressPickerAdapter(R.layout.item_address, secondBeans);
        linearLayoutManager = new LinearLayoutManager(context);
        secondRecyclerView.setLayoutManager(linearLayoutManager);
        secondRecyclerView.setAdapter(secondAdapter);
        // Level-two tap. Old flags are reached through firstBeans using oldFirstSelected, which by
        // now is the current first pick. This holds because the level-one handler updates that
        // index and resets oldSecondSelected whenever the first pick changes.
        secondAdapter.setOnItemClickListener((adapter, view, position) -> {
            thirdBeans.clear();
            fourthBeans.clear();
            secondBeans.get(position).setStatus(true);
            secondSelected = position;
            if (oldSecondSelected != -1) {
                if (oldSecondSelected != position) {
                    firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).setStatus(false);
                }
            }
            // A different second pick invalidates the old third and fourth picks. Their flags are
            // found through the old second index, which is why oldSecondSelected is only updated
            // after this block.
            if (position != oldSecondSelected) {
                if (oldThirdSelected != -1) {
                    firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).setStatus(false);
                }
                if (oldFourthSelected != -1) {
                    firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).getAddressDtoList().get(oldFourthSelected).setStatus(false);
                }
                oldThirdSelected = oldFourthSelected = -1;
            }
            oldSecondSelected = secondSelected;
            if (secondBeans.get(position).getAddressDtoList() != null && secondBeans.get(position).getAddressDtoList().size() > 0) {
                thirdBeans.addAll(secondBeans.get(position).getAddressDtoList());
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(1, secondBeans.get(position).getAddressName());
                // Example: [A, placeholder] becomes [A, B, placeholder], and [A, B, C, D] becomes
                // [A, newB, placeholder]. Unlike level one, the deeper titles are reset even when
                // the same item is tapped again.
                if (strings.size() == 2) {
                    strings.add("请选择");
                } else if (strings.size() >= 3) {
                    strings.set(2, "请选择");
                    if (strings.size() == 4) {
                        strings.remove(3);
                    }
                }
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                // The titles now number three, so tab 2 exists and level three is shown.
                tabLayout.getTabAt(2).select();
            } else {
                oldThirdSelected = oldFourthSelected = -1;
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(1, secondBeans.get(position).getAddressName());
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                dismiss();
                // Two indices: the positions picked at levels one and two.
                AddressPickerViewCallback.callback(firstSelected, secondSelected);
            }
        });
        // 第三页pagerView
        thirdBeans = new ArrayList<>();
        thirdAdapter = new AddressPickerAdapter(R.layout.item_address, thirdBeans);
        linearLayoutManager = new LinearLayoutManager(context);
        thirdRecyclerView.setLayoutManager(linearLayoutManager);
        thirdRecyclerView.setAdapter(thirdAdapter);
        // Level-three tap, with the same pattern one level lower: set the new flag, clear the old
        // third and fourth flags when the pick changed, then open level four or finish.
        thirdAdapter.setOnItemClickListener((adapter, view, position) -> {
            fourthBeans.clear();
            thirdBeans.get(position).setStatus(true);
            thirdSelected = position;
            if (oldThirdSelected != -1) {
                if (oldThirdSelected != position) {
                    firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).setStatus(false);
                }
            }
            if (position != oldThirdSelected) {
                if (oldFourthSelected != -1) {
                    firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).getAddressDtoList().get(oldFourthSelected).setStatus(false);
                }
                oldFourthSelected = -1;
            }
            oldThirdSelected = thirdSelected;
            if (thirdBeans.get(position).getAddressDtoList() != null && thirdBeans.get(position).getAddressDtoList().size() > 0) {
                fourthBeans.addAll(thirdBeans.get(position).getAddressDtoList());
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(2, thirdBeans.get(position).getAddressName());
                // Example: [A, B, placeholder] becomes [A, B, C, placeholder]. With four titles,
                // only the last one is reset to the placeholder.
                if (strings.size() == 3) {
                    strings.add("请选择");
                } else if (strings.size() == 4) {
                    strings.set(3, "请选择");
                }
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                // Tab 3 exists because the titles now have four entries.
                tabLayout.getTabAt(3).select();
            } else {
                oldFourthSelected = -1;
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
                strings.set(2, thirdBeans.get(position).getAddressName());
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                dismiss();
                AddressPickerViewCallback.callback(firstSelected, secondSelected, thirdSelected);
            }
        });
        // 第四页pagerView
        fourthBeans = new ArrayList<>();
        fourthAdapter = new AddressPickerAdapter(R.layout.item_address, fourthBeans);
        linearLayoutManager = new LinearLayoutManager(context);
        fourthRecyclerView.setLayoutManager(linearLayoutManager);
        fourthRecyclerView.setAdapter(fourthAdapter);
        // Level-four tap, treated as a leaf because the children of these items are never read.
        // The title at index 3 exists because the level-three handler made four titles before this
        // page could appear.
        fourthAdapter.setOnItemClickListener((adapter, view, position) -> {
            strings.set(3, fourthBeans.get(position).getAddressName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            fourthBeans.get(position).setStatus(true);
            fourthSelected = position;
            if (oldFourthSelected != -1) {
                if (oldFourthSelected != position) {
                    // Every change at a higher level resets oldFourthSelected to -1, so any
                    // remaining old index points into the current fourthBeans, and the old item
                    // can be cleared through it directly.
                    fourthBeans.get(oldFourthSelected).setStatus(false);
                }
            }
            oldFourthSelected = fourthSelected;
            fourthAdapter.notifyDataSetChanged();
            dismiss();
            AddressPickerViewCallback.callback(firstSelected, secondSelected, thirdSelected, fourthSelected);
        });
    }

    /**
     * 设置选中项
     *
     * @param itemSelected
     */
    /**
     * Clears the flags of the current path, tapped or restored, which the oldXSelected fields
     * record.
     */
    private void clearOldPathFlags() {
        // Each deeper clear walks through the old indices above it. It therefore relies on a
        // level's old index being -1 whenever the level above is -1. Every place in this class
        // that resets an old index to -1 also resets all the deeper ones.
        if (oldFirstSelected != -1) {
            firstBeans.get(oldFirstSelected).setStatus(false);
        }
        if (oldSecondSelected != -1) {
            firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).setStatus(false);
        }
        if (oldThirdSelected != -1) {
            firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).setStatus(false);
        }
        if (oldFourthSelected != -1) {
            firstBeans.get(oldFirstSelected).getAddressDtoList().get(oldSecondSelected).getAddressDtoList().get(oldThirdSelected).getAddressDtoList().get(oldFourthSelected).setStatus(false);
        }
    }

    /**
     * Sets the tab titles and, for a path of one to four indices, restores flags, lists and
     * indices so the dialog opens at that path. Passing null gives a single placeholder tab and,
     * once the views exist, clears the current path. A zero-length array matches no branch and
     * leaves the titles empty. Indices are used directly as positions in the nested lists.
     */
    public void setSelect(int... itemSelected) {
        // The pager adapter reads this field, so once notified it sees the new list.
        strings = new ArrayList<>();
        if (itemSelected != null && !isCreate) {
            // Dialog.create() runs onCreate immediately, so the views and level lists exist before
            // the branches below use them.
            create();
        }
        if (itemSelected == null) {
            strings.add("请选择");
            // Before the views exist only the title is set; onCreate reads it when the dialog is
            // first shown.
            if (isCreate) {
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                tabLayout.getTabAt(0).select();
                // The previous path's flags are cleared and the lower lists emptied, so the dialog
                // reopens at level one with nothing marked.
                clearOldPathFlags();
                secondBeans.clear();
                thirdBeans.clear();
                fourthBeans.clear();
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.notifyDataSetChanged();
            }
            return;
        } else if (itemSelected.length == 4) {
            // The titles come from walking the path. For {2, 0, 5, 1} they are the names of
            // firstBeans item 2, its child 0, that child's child 5, and its child 1.
            strings.add(firstBeans.get(itemSelected[0]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).getAddressDtoList().get(itemSelected[3]).getAddressName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            // Selects the last tab, index 3, so the dialog opens on the deepest level.
            tabLayout.getTabAt(itemSelected.length - 1).select();
            // Runs before the old indices are overwritten below, so it clears the previously
            // recorded path rather than the new one.
            clearOldPathFlags();
            firstBeans.get(itemSelected[0]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).getAddressDtoList().get(itemSelected[3]).setStatus(true);
            // Each level list is refilled with the children of the pick one level up, the same
            // contents that taps along this path would have produced.
            secondBeans.clear();
            secondBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList());
            thirdBeans.clear();
            thirdBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList());
            fourthBeans.clear();
            fourthBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).getAddressDtoList());
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
            thirdAdapter.notifyDataSetChanged();
            fourthAdapter.notifyDataSetChanged();
            // Current and old indices both take the restored path, so the next tap at any level
            // clears these flags.
            oldFirstSelected = firstSelected = itemSelected[0];
            oldSecondSelected = secondSelected = itemSelected[1];
            oldThirdSelected = thirdSelected = itemSelected[2];
            oldFourthSelected = fourthSelected = itemSelected[3];
            // Scrolls the deepest list so the restored item is in view.
            fourthRecyclerView.scrollToPosition(oldFourthSelected != -1 ? oldFourthSelected : 0);
        } else if (itemSelected.length == 3) {
            strings.add(firstBeans.get(itemSelected[0]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).getAddressName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            tabLayout.getTabAt(itemSelected.length - 1).select();
            // In this branch and the two-level branch, the flags cleared before the new path is
            // marked are those at the first two levels, found through firstSelected and
            // secondSelected.
            if (firstSelected != -1) {
                firstBeans.get(firstSelected).setStatus(false);
            }
            if (secondSelected != -1) {
                firstBeans.get(firstSelected).getAddressDtoList().get(secondSelected).setStatus(false);
            }
            firstBeans.get(itemSelected[0]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList().get(itemSelected[2]).setStatus(true);
            secondBeans.clear();
            secondBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList());
            thirdBeans.clear();
            thirdBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressDtoList());
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
            thirdAdapter.notifyDataSetChanged();
            oldFirstSelected = firstSelected = itemSelected[0];
            oldSecondSelected = secondSelected = itemSelected[1];
            oldThirdSelected = thirdSelected = itemSelected[2];
            // A three-level path has no fourth pick, so that old index is reset and the fourth
            // handler finds nothing to clear.
            oldFourthSelected = -1;
            thirdRecyclerView.scrollToPosition(oldThirdSelected != -1 ? oldThirdSelected : 0);
        } else if (itemSelected.length == 2) {
            strings.add(firstBeans.get(itemSelected[0]).getAddressName());
            strings.add(firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).getAddressName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            tabLayout.getTabAt(itemSelected.length - 1).select();
            if (firstSelected != -1) {
                firstBeans.get(firstSelected).setStatus(false);
            }
            if (secondSelected != -1) {
                firstBeans.get(firstSelected).getAddressDtoList().get(secondSelected).setStatus(false);
            }
            firstBeans.get(itemSelected[0]).setStatus(true);
            firstBeans.get(itemSelected[0]).getAddressDtoList().get(itemSelected[1]).setStatus(true);
            secondBeans.clear();
            secondBeans.addAll(firstBeans.get(itemSelected[0]).getAddressDtoList());
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
            oldFirstSelected = firstSelected = itemSelected[0];
            oldSecondSelected = secondSelected = itemSelected[1];
            // A two-level path records nothing below level two.
            oldThirdSelected = -1;
            oldFourthSelected = -1;
            secondRecyclerView.scrollToPosition(oldSecondSelected != -1 ? oldSecondSelected : 0);
        } else if (itemSelected.length == 1) {
            // Only the first title is set, with no placeholder tab, and only oldFirstSelected
            // takes the new index; firstSelected is left unchanged here.
            strings.add(firstBeans.get(itemSelected[0]).getAddressName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            tabLayout.getTabAt(itemSelected.length - 1).select();
            if (firstSelected != -1) {
                firstBeans.get(firstSelected).setStatus(false);
            }
            firstBeans.get(itemSelected[0]).setStatus(true);
            firstAdapter.notifyDataSetChanged();
            oldFirstSelected = itemSelected[0];
            oldSecondSelected = -1;
            oldThirdSelected = -1;
            oldFourthSelected = -1;
            firstRecyclerView.scrollToPosition(oldFirstSelected != -1 ? oldFirstSelected : 0);
        }
    }

    /**
     * Shows the first strings.size() of the four page views, each titled by the matching entry in
     * strings.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return strings.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is the prebuilt view itself. It is added to the pager on demand and
            // returned as the page key, which isViewFromObject compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in views, so the same object is added again when the page is next
            // instantiated.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 设置监听
     *
     * @param AddressPickerViewCallback 地址选择监听
     */
    public void setAreaPickerViewCallback(AddressPickerViewCallback AddressPickerViewCallback) {
        // Replaces any earlier listener. The handlers call it only after dismiss().
        this.AddressPickerViewCallback = AddressPickerViewCallback;
    }

    /**
     * Receives the picked path as positions in each level's list, ordered from the top level down.
     * The number of indices, one to four, is the depth at which the pick ended. For example,
     * picking root item 2 and then its child 0, which has no children, yields callback(2, 0).
     */
    public interface AddressPickerViewCallback {
        void callback(int... itemSelected);
    }
}
