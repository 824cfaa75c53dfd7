/*
 * Draws a contact tree whose partner rows show a federated status image followed by the name, and
 * whose group rows show the name followed by an online count. getTreeViewer creates each viewer,
 * and initTreeViewer records it in treeViewers and attaches a SUTPaintListener that owner-draws
 * the MeasureItem, EraseItem and PaintItem events. The listener removes each viewer from the list
 * again when its control is disposed. PaintBaseListener holds the shared logic for measuring,
 * selection highlighting and drawing, while SUTPaintListener chooses the gaps and per-platform
 * pixel offsets. Measure and paint events recheck the extended-status setting through isEnabled,
 * which refreshes every partner icon whenever that setting changes.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.imhub.ImHub;
import com.ibm.collaboration.realtime.imhub.ImHubTreeViewer;
import com.ibm.collaboration.realtime.imhub.ImHubTreeViewerFactory;
import com.ibm.collaboration.realtime.imhub.model.GroupNode;
import com.ibm.collaboration.realtime.imhub.model.Node;
import com.ibm.collaboration.realtime.imhub.model.PartnerListContentProvider;
import com.ibm.collaboration.realtime.imhub.model.PartnerNode;
import com.ibm.collaboration.realtime.people.SubscribableGroup;
import com.ibm.collaboration.realtime.people.internal.ExternalGroupImpl;
import com.ibm.collaboration.realtime.people.internal.GroupUtil;
import com.ibm.collaboration.realtime.status.ext.Activator;
import com.ibm.collaboration.realtime.ui.util.ColorCache;
import com.ibm.collaboration.realtime.ui.util.SwtUtils;
import com.ibm.collaboration.realtime.util.OSUtils;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

public class FederatedStatusTreeViewerFactory extends ImHubTreeViewerFactory {

    /**
     * Starts false and is set to true by the first initTreeViewer call. Once it is true, group
     * images are neither measured nor drawn, and the OneUI offsets and gaps apply.
     */
    private boolean isOneUI = false;

    /**
     * Pixel gap between the right edge of a group name and the start of its count.
     */
    private final static int SPACE_BETWEEN_GROUP_NAME_AND_NUMBER = 12;

    /**
     * Preference keys, read under Activator.PLUGIN_ID, that override the four OneUI highlight
     * offsets below.
     */
    private static final String PREF_ENABLED_X_OFFSET_FOR_WIN = "enabledXOffsetForWin";
    private static final String PREF_ENABLED_X_OFFSET_FOR_MAC = "enabledXOffsetForMac";
    private static final String PREF_DISABLED_X_OFFSET_FOR_WIN = "disabledXOffsetForWin";
    private static final String PREF_DISABLED_X_OFFSET_FOR_MAC = "disabledXOffsetForMac";

    private final static Logger logger = Logger.getLogger(FederatedStatusTreeViewerFactory.class.getName());

    // X offsets of the selected partner highlight under OneUI, with extended status enabled or
    // disabled.
    private static int ENABLED_X_OFFSET_FOR_WIN  = 5;
    private static int ENABLED_X_OFFSET_FOR_MAC  = 13;
    private static int DISABLED_X_OFFSET_FOR_WIN = 2;
    private static int DISABLED_X_OFFSET_FOR_MAC = 9;

    // Init Offset values from preference file
    static {
        // With no preferences service the initialiser values stay in use. They are also the
        // defaults passed below, so a missing preference key gives the same offsets.
        IPreferencesService prefService = Platform.getPreferencesService();
        if (prefService != null) {
            // Passing null as the scope contexts makes the preferences service search its default
            // scope order.
            ENABLED_X_OFFSET_FOR_WIN  = prefService.getInt(
                Activator.PLUGIN_ID, PREF_ENABLED_X_OFFSET_FOR_WIN , ENABLED_X_OFFSET_FOR_WIN, null);
            ENABLED_X_OFFSET_FOR_MAC  = prefService.getInt(
                Activator.PLUGIN_ID, PREF_ENABLED_X_OFFSET_FOR_MAC , ENABLED_X_OFFSET_FOR_MAC, null);
            DISABLED_X_OFFSET_FOR_WIN = prefService.getInt(
                Activator.PLUGIN_ID, PREF_DISABLED_X_OFFSET_FOR_WIN, DISABLED_X_OFFSET_FOR_WIN, null);
            DISABLED_X_OFFSET_FOR_MAC = prefService.getInt(
                Activator.PLUGIN_ID, PREF_DISABLED_X_OFFSET_FOR_MAC, DISABLED_X_OFFSET_FOR_MAC, null);
            // The resolved offsets are logged only when FINE logging is on, so normal runs do not
            // build the string.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Init X Offset values: { " +
                    "(" + PREF_ENABLED_X_OFFSET_FOR_WIN  + ": " + ENABLED_X_OFFSET_FOR_WIN  + "), " +
                    "(" + PREF_ENABLED_X_OFFSET_FOR_MAC  + ": " + ENABLED_X_OFFSET_FOR_MAC  + "), " +
                    "(" + PREF_DISABLED_X_OFFSET_FOR_WIN + ": " + DISABLED_X_OFFSET_FOR_WIN + "), " +
                    "(" + PREF_DISABLED_X_OFFSET_FOR_MAC + ": " + DISABLED_X_OFFSET_FOR_MAC + ") " +
                    "}");
            }
        }
    }
    
    /**
     * Entry point for callers. The viewer is set up by initTreeViewer before it is returned, and
     * it stays in treeViewers until its control is disposed.
     */
    public TreeViewer getTreeViewer(Composite parent, int style) {
        TreeViewer tv = new ImHubTreeViewer(parent, style);
        initTreeViewer(tv);
        tv.getControl().addDisposeListener(new DisposeListener() {
            // The synchronized keyword here locks this listener object, not the factory whose
            // initTreeViewer is also synchronized.
            public synchronized void widgetDisposed(DisposeEvent event) {
                int i = 0;
                while (i < treeViewers.size()) {
                    // Matches on control identity and breaks after the first hit, so at most one
                    // list entry is removed per dispose event.
                    if (treeViewers.get(i).getControl() == event.widget) {
                        treeViewers.remove(i); // only remove matching widget
                                               // once
                        break;
                    }
                    ++i;
                }
            }
        });
        return tv;
    }

    /**
     * Every viewer set up through initTreeViewer. getImage uses it for redraws, getText uses its
     * first entry's font, and isEnabled uses it for icon refreshes.
     */
    Vector<TreeViewer> treeViewers = new Vector<TreeViewer>();
    Listener basePaintListener;

    /**
     * super.initTreeViewer runs first so the base setup is in place before the owner-draw listener
     * is attached. One listener instance serves all three event types, and handleEvent tells them
     * apart by event.type.
     */
    protected synchronized void initTreeViewer(TreeViewer treeViewer) {
        super.initTreeViewer(treeViewer);
        treeViewers.add(treeViewer);
        SUTPaintListener paintListener = new SUTPaintListener(treeViewer);
        treeViewer.getTree().addListener(SWT.MeasureItem, paintListener);
        treeViewer.getTree().addListener(SWT.PaintItem, paintListener);
        treeViewer.getTree().addListener(SWT.EraseItem, paintListener);

        isOneUI = true;

    }

    /**
     * Group rows get their own image only when plus/minus icons are enabled. Partner rows always
     * get null, so the label provider draws no image; instead, the hub tree and every undisposed
     * tracked tree are asked to redraw, and PaintItem draws the status image itself.
     */
    public Image getImage(Object obj) {
        Image image = null;
        if (obj instanceof GroupNode && Activator.getDefault().isUsePlusMinusIcons()) {
            image = ((GroupNode) obj).getImage();
        } else if (obj instanceof PartnerNode) {
            if (ImHub.getDefault().getTreeMgr().getControl() != null) {
                ImHub.getDefault().getTreeMgr().getControl().redraw();
            }
            for (TreeViewer treeviewer : this.treeViewers) {
                if (treeviewer.getTree() != null && !treeviewer.getTree().isDisposed()) {
                    treeviewer.getTree().redraw();
                }
            }
        }
        return image;
    }

    /**
     * Partner nodes take the padded text path; every other node uses the base factory's text.
     */
    public String getText(Object obj) {
        String text = null;
        if (obj instanceof PartnerNode) {
            text = getText((PartnerNode) obj);
        } else {
            text = super.getText(obj);
        }
        return text;
    }

    /**
     * Appends to the partner text the most spaces that are no wider than the status image, so the
     * measured text leaves room for it.
     */
    private String getText(PartnerNode partnerNode) {
        // The returned string is only measured and read back by eraseItem. paintItem draws the
        // unpadded partner text itself.
        String partnerText = PartnerListContentProvider.getInstance().getPartnerText(partnerNode);
        Image img = partnerNode.getImage();
        if (img == null) {
            return partnerText;
        }
        int imageWidth = img.getImageData().width;
        GC gc = new GC(Display.getDefault());
        // Measures with the first live tree's font so the padding matches what the tree renders.
        // If there is no live tree, the GC keeps its default font.
        if (treeViewers.size() != 0 && treeViewers.get(0).getTree() != null
                && !treeViewers.get(0).getTree().isDisposed()) {
            gc.setFont(treeViewers.get(0).getTree().getFont());
        }
        // pad the text with spaces wide enough to leave room for the status image
        StringBuffer padding = new StringBuffer("");
        // Each test adds one more space than the padding already holds. For example, with a
        // 16-pixel image and 4-pixel spaces, the padding grows to 4 spaces and stops when 5 spaces
        // measure 20. If a single space is already wider than the image, no padding is added.
        while (gc.textExtent(" " + padding.toString()).x <= imageWidth) {
            padding.append(" ");
        }
        // The GC holds a native resource, so it is disposed as soon as measuring is done.
        gc.dispose();
        padding.insert(0, partnerText);
        return padding.toString();
    }

    /**
     * Shared owner-draw logic bound to one viewer. Subclasses supply the partner highlight
     * rectangle, the group highlight rectangle and the status image x offset.
     */
    private abstract class PaintBaseListener implements Listener {
        TreeViewer treeViewer;

        PaintBaseListener(TreeViewer treeViewer) {
            this.treeViewer = treeViewer;
        }

        /**
         * Widens the row that SWT measured. availableWidth is extra room that is added only to
         * partner rows.
         */
        protected void measureItem(Event event, int availableWidth) {
            if (event.item.getData() instanceof GroupNode) {
                if (!isOneUI){
                    // Outside OneUI the group image is drawn before the name, so its width is
                    // added to the row.
                    Rectangle bounds = ((GroupNode)event.item.getData()).getImage().getBounds();
                    event.width += bounds.width;
                }
            }
            else if (event.item.getData() instanceof PartnerNode) {
                Image img = ((PartnerNode) event.item.getData()).getImage();
                if (img != null && !img.isDisposed()) {
                    Rectangle bounds = img.getBounds();
                    // The row grows by the image width plus the requested gap, and it becomes at
                    // least as tall as the image.
                    event.width += bounds.width + availableWidth;
                    event.height = Math.max(event.height, bounds.height);
                }
                else {
                    // A partner with no usable image keeps its measured size, and the contact id
                    // is logged at FINE on the FederatedStatusManager package logger.
                    if (Logger.getLogger(
                            FederatedStatusManager.class.getPackage().getName()).isLoggable(
                            Level.FINE)) {
                        Logger.getLogger(
                                FederatedStatusManager.class.getPackage().getName()).fine(
                                "Federated Status Image is null for user: " +
                                ((PartnerNode)event.item.getData()).getContactId());
                    }
                }
            }
        }

        /**
         * paintImage shifts the status image 16 pixels right; spaceBetweenTextAndImg is the gap
         * between the image and the name.
         */
        protected void paintItem(Event event, boolean paintImage,
            int spaceBetweenTextAndImg) {
            if (event.item.getData() instanceof GroupNode) {
                if (!isOneUI){
                    Image img = ((GroupNode)event.item.getData()).getImage();
                    Rectangle bounds = img.getBounds();
                    // Centres the group image vertically; for example, a 20-pixel row and a
                    // 16-pixel image give y = 2. Rows shorter than the image are clamped to 0.
                    int y = Math.max(0, (event.height - bounds.height) / 2);   
                    Color oldBackground = event.gc.getBackground();
                    event.gc.drawImage(img, event.x, event.y + y);
                    // Moves the text origin past the group image so the name does not overlap it.
                    event.x += bounds.width;
                    event.gc.setBackground(oldBackground);
                }
                // x and groupXoffset stay equal in every branch, so the name and the count share
                // the same starting inset.
                int x = 4; // places text 4 pixels from image
                int groupXoffset = 4;
                
                if (OSUtils.isMac() && isOneUI) {
                    groupXoffset = 8;
                    x = groupXoffset;
                } else if (OSUtils.isLinux() && isOneUI) {
                    groupXoffset = 0;
                    x = groupXoffset;
                }
                
                int textHeight = event.gc.getFontMetrics().getHeight();
                int textY = (event.height - textHeight) / 2;
                // Integer division rounds down, while the Mac path rounds half up. For example, a
                // 21-pixel row with 14-pixel text gives 3 elsewhere and 4 on Mac.
                if (OSUtils.isMac()) textY = Math.round((event.height - textHeight) / 2.0F);
                
                GroupNode groupNode = (GroupNode)event.item.getData();
                event.gc.drawText(groupNode.getText(), event.x + x, event.y + textY, true);
                // The count starts 12 pixels after the name's right edge. For example,
                // groupXoffset 4 and a 60-pixel name put it at event.x + 76.
                paintGroupCount(groupNode, event, groupXoffset + event.gc.textExtent(
                        groupNode.getText()).x + SPACE_BETWEEN_GROUP_NAME_AND_NUMBER, textY);

            }
            else if (event.item.getData() instanceof PartnerNode) {
                PartnerNode partnerNode = (PartnerNode) event.item.getData();
                Image img = partnerNode.getImage();
                // Falls back to the LiveName status image when the node's own image is missing or
                // already disposed.
                if (img == null || img.isDisposed()) {
                    img = partnerNode.getLiveName().getStatusImage();
                }

                Rectangle bounds = img.getBounds();

                int imageX, imageY;
                // Usually negative, which pulls the image left. For example, with extended status
                // enabled outside OneUI on Windows, the offset is -14, so imageX = event.x + 16 -
                // 14 = event.x + 2.
                int iconXoffset = this.getOffset();
                if (OSUtils.isMac()) {
                    // On Mac the image moves a further 9 pixels right and 5 pixels down compared
                    // with other platforms.
                    imageX = event.x + (paintImage ? 16 : 0) + iconXoffset + 9;
                    int availableHeight = Math.max(0, (event.height - bounds.height) / 2);
                    imageY = event.y + availableHeight + 5;
                } else {
                    imageX = event.x + (paintImage ? 16 : 0) + iconXoffset;
                    int availableHeight = Math.max(0, (event.height - bounds.height) / 2);                    
                    imageY = event.y + availableHeight;
                }
                event.gc.drawImage(img, imageX, imageY);
                int textHeight = event.gc.getFontMetrics().getHeight();
                int textY = (event.height - textHeight) / 2;
                if (OSUtils.isMac()) textY = Math.round((event.height - textHeight) / 2.0F);
                // The name starts right after the drawn image plus the requested gap, and it is
                // centred vertically like group text.
                event.gc.drawText(PartnerListContentProvider.getInstance().getPartnerText(partnerNode), imageX + img.getBounds().width + spaceBetweenTextAndImg,
                        event.y + textY, true);

            }
        }
        
        /**
         * Draws the count string in a NORMAL-style copy of the current font, so bold or italic
         * group names do not carry over to the count.
         */
        private void paintGroupCount(GroupNode groupNode, Event event, int groupXoffset, int y) {
            String chatGroupCount = getGroupCountString(groupNode);
            Font origFont = event.gc.getFont();
            
            FontData fd[] = origFont.getFontData();
            for (int i = 0; i < fd.length; i++) {
                fd[i].setStyle(SWT.NORMAL);
            }
            // This font is created for every paint and is disposed only after the GC has switched
            // back to the original font.
            Font font = new Font(Display.getDefault(), fd);

            event.gc.setFont(font);
            Color fg = event.gc.getForeground();
            //don't change color for high contrast theme or selected item
            if (!isSelectedItem((TreeItem) event.item) && !Display.getDefault().getHighContrast()) {
            	event.gc.setForeground(ColorCache.getColor("CONTACT_GROUP_COUNT"));
            }
            event.gc.drawText(chatGroupCount, event.x + groupXoffset, event.y + y, true);
            event.gc.setFont(origFont);
            font.dispose();
            event.gc.setForeground(fg);
        }
        
        /**
         * Linear scan of the tree's current selection, comparing items with equals.
         */
        private boolean isSelectedItem(TreeItem item) {
        	TreeItem[] selection = item.getParent().getSelection();
        	for (int i = 0; i < selection.length; i++) {
        		if (item.equals(selection[i])) {
        			return true;
        		}
        	}       	
        	return false;
        }

        /**
         * Builds the "online/total" count text and prefixes it with the character from
         * SwtUtils.getControlChar().
         */
        private String getGroupCountString(GroupNode groupNode) {
            String chatGroupCount = null;
            if (groupNode.getGroup() instanceof SubscribableGroup) {
                SubscribableGroup subGroup = (SubscribableGroup) groupNode.getGroup();
                int totalCount = subGroup.getSize();

                // External groups take their total from GroupUtil instead of from getSize.
                if (subGroup instanceof ExternalGroupImpl)
                    totalCount = GroupUtil.getGroupTotalCount((ExternalGroupImpl) subGroup);

                // When the total is -1 or below, only the online count is shown, for example "5"
                // rather than "5/12".
                if (totalCount > -1)
                    chatGroupCount = groupNode.getOnlineChildrenCount(true) + "/"
                            + totalCount;
                else
                    chatGroupCount = "" + groupNode.getOnlineChildrenCount(true);
            }
            // show number of records as the count if the group isn't subscribable i.e 16/31
            else {
                chatGroupCount = groupNode.getOnlineChildrenCount(true) + "/"
                        + groupNode.getTotalChildrenCount();
            }

            return SwtUtils.getControlChar() + chatGroupCount;
        }

        /**
         * Clearing the FOREGROUND bit on every row stops SWT from drawing the default content,
         * which paintItem draws instead. On selected rows outside Linux, the listener paints its
         * own highlight and then clears SELECTED so that the native selection is not drawn as
         * well.
         */
        protected void eraseItem (Event event){
            TreeItem item = (TreeItem)event.item;
            int selectedItemWidth = 0;
            event.detail &= ~SWT.FOREGROUND;
            if (!OSUtils.isLinux() && (event.detail & SWT.SELECTED) != 0) {
                GC gc = event.gc;
                Rectangle rect = item.getBounds();
                /* Save Color and set back colors */
                Color oldForeground = gc.getForeground();
                Color oldBackground = gc.getBackground();

                if (item.getData() instanceof PartnerNode) {
                    // Partner width comes from the padded item text; the rectangle itself is
                    // adjusted by processPartnerNode.
                    selectedItemWidth = gc.textExtent(item.getText()).x;
                    processPartnerNode(rect, selectedItemWidth);
                }
                else{
                    // Group highlights cover the text width plus 3 pixels rather than the full
                    // item bounds.
                    rect.width = gc.textExtent(item.getText()).x + 3;
                    processGroupNode(rect);
                }
                //don't change color for high contrast theme
                if (Display.getDefault().getHighContrast()) {
                	// Under high contrast the rectangle is filled with the GC's current
                	// background, so no custom colour is applied.
                	gc.fillRectangle(rect);
    			}
                else{
                	if (treeViewer.getTree().isFocusControl()) {
                        gc.setBackground(ColorCache.getColor("SELECTED_AND_FOCUS_BACKGROUND"));
                        gc.setForeground(ColorCache.getColor("SELECTED_AND_FOCUS_FOREGROUND"));
                        // A vertical gradient that runs from the foreground colour set just above
                        // to the background colour.
                        gc.fillGradientRectangle(rect.x, rect.y, rect.width,
                            rect.height, true);
                    } else {
                        gc.setBackground(ColorCache.getColor("SELECTED_NOT_FOCUS_BACKGROUND"));
                        gc.fillRectangle(rect);
                    }
                    if (treeViewer.getTree().isFocusControl()) {
                        gc.setForeground(ColorCache.getColor("SELECTED_AND_FOCUS_FONT"));
                    }
                    else {
                        gc.setForeground(oldForeground);
                    }
                }
                
                // Only the background is restored. The foreground stays at the focused-selection
                // font colour when the tree has focus, or at the saved colour otherwise.
                gc.setBackground(oldBackground);
                event.detail &= ~SWT.SELECTED;
            }
        }

        protected abstract void processPartnerNode(Rectangle rect, int selectedItemWidth);
        protected abstract int getOffset();
        protected abstract void processGroupNode(Rectangle rect);
    }

    /**
     * The last extended-status setting this factory has seen, captured when the factory is
     * constructed.
     */
    boolean extendedStatusEnabled = Activator.getDefault().isEnableExtendedStatus();

    /**
     * Reads the current setting on every call. When it differs from the cached value, the change
     * is logged at WARNING, the cache is updated, and each partner under every tracked viewer's
     * root is refreshed. The current value is returned in both cases.
     */
    private boolean isEnabled() {
        boolean newValue = Activator.getDefault().isEnableExtendedStatus();
        if (extendedStatusEnabled != newValue) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning("The setting of extended status is changed to "+newValue);
            }
            extendedStatusEnabled = newValue;
            for (int i=0; i<treeViewers.size(); i++) {
                Object input = treeViewers.get(i).getInput();
                // Only inputs that are Node roots are walked, and the root itself is not
                // refreshed.
                if (input instanceof Node) {
                    Node root = (Node) input;
                    for (Node g : root.getChildren()) {
                        refreshNode(g);
                    }
                }
            }
            return newValue;
        }
        else {
            return newValue;
        }
    }

    /**
     * Recurses into groups and refreshes only partner icons; other node types are left alone.
     */
    private void refreshNode(Node node) {
        if (node instanceof GroupNode) {
            for (Node n : node.getChildren()) {
                refreshNode(n);
            }
            return;
        }
        if (node instanceof PartnerNode) {
            node.refreshIcon();
        }
    }

    /**
     * Concrete listener that dispatches SWT events and supplies the per-platform numbers.
     */
    private class SUTPaintListener extends PaintBaseListener {
        /**
         * Extra measured width for partner rows, and the image-to-text gap outside OneUI, when
         * extended status is enabled.
         */
        private int span = 10; // for desired space insertion

        SUTPaintListener(TreeViewer treeViewer) {
            super(treeViewer);
        }

        /**
         * With extended status enabled, rows are measured 10 pixels wider and the image is shifted
         * 16 pixels, with a gap of 5 under OneUI or 10 otherwise. With it disabled, nothing extra
         * is measured, there is no shift, and the gap is 3.
         */
        public void handleEvent(Event event) {
            switch (event.type) {
                case SWT.MeasureItem:
                    if (FederatedStatusTreeViewerFactory.this.isEnabled()){
                        measureItem(event, span);
                    } 
                    else {
                        measureItem(event, 0);
                    }
                    break;
                case SWT.EraseItem:
                    eraseItem(event);
                    break;                    
                case SWT.PaintItem:
                    if (FederatedStatusTreeViewerFactory.this.isEnabled()) {
                        if (isOneUI)
                            paintItem(event, true, 5);
                        else
                            paintItem(event, true, span);
                    } else {
                        paintItem(event, false, 3);
                    }
                    break;
            }
        }
        
        /**
         * Shrinks the partner highlight by 16 pixels in both states and then shifts it per
         * platform. With the default preferences, OneUI on Windows with extended status enabled
         * turns x 0, width 100 into x 5, width 84. Other platforms get no x shift.
         */
        protected void processPartnerNode(Rectangle rect, int selectedItemWidth){
            if (FederatedStatusTreeViewerFactory.this.isEnabled()) {
                rect.width -= 16;
                if (OSUtils.isWin32()) {
                	if (isOneUI)
                		rect.x += ENABLED_X_OFFSET_FOR_WIN;
                	else
                		rect.x += 21;
                }
                else if (OSUtils.isMac()) {
                	if (isOneUI)
                		rect.x += ENABLED_X_OFFSET_FOR_MAC;
                	else
                		rect.x += 42;
                }
            }
            else {
                rect.width -= 16;
                if (OSUtils.isWin32()) {
                	if (isOneUI)
                		rect.x += DISABLED_X_OFFSET_FOR_WIN;
                	else
                		rect.x -= 6;
                }
                else if (OSUtils.isMac()) {
                	if (isOneUI)
                		rect.x += DISABLED_X_OFFSET_FOR_MAC;
                	else
                		rect.x -= 2;

                }
            }
        }
        
        /**
         * The status image x offset. With extended status enabled it is -46 under OneUI (-38 on
         * Mac); otherwise it is -14, or -12 on Mac and -23 on Linux. With it disabled it is -17
         * under OneUI (-19 on Linux); otherwise it is -4, or 0 on Mac and Linux.
         */
        protected int getOffset() {
            if (FederatedStatusTreeViewerFactory.this.isEnabled()) {
                int iconXoffset = -14;
                if (isOneUI) {
                    iconXoffset = -46;
                    if (OSUtils.isMac()) {
                        iconXoffset = -38;
                    } else if (OSUtils.isLinux()) {
                        iconXoffset = -46;
                    }
                } else {
                    if (OSUtils.isMac()) {
                        iconXoffset = -12;
                    } else if (OSUtils.isLinux()) {
                        iconXoffset = -23;
                    }
                }
                return iconXoffset;
            } else {
                int iconXoffset = -4;
                if (FederatedStatusTreeViewerFactory.this.isOneUI) {
                    iconXoffset = -17;
                    if (OSUtils.isMac()) {
                        iconXoffset = -17;
                    } else if (OSUtils.isLinux()) {
                        iconXoffset = -19;
                    }
                } else {
                    if (OSUtils.isMac()) {
                        iconXoffset = 0;
                    } else if (OSUtils.isLinux()) {
                        iconXoffset = 0;
                    }
                }
                return iconXoffset;
            }
        }
            
        /**
         * Moves the group highlight 3 pixels right under OneUI on Windows, or 1 pixel otherwise.
         * Under OneUI on Mac, the net change is x minus 12 and width plus 20, so the right edge
         * moves 8 pixels right. Other platforms are left unchanged.
         */
        protected void processGroupNode(Rectangle rect){
            if (OSUtils.isWin32()) {
                if (isOneUI)
                    rect.x += 3;
                else
                    rect.x += 1;
            } else if (OSUtils.isMac()) {
                if (isOneUI) {
                    rect.x += 8;
                    rect.x -= 20;
                    rect.width += 20;
                } else {
                    rect.x += 0;
                }
            }
        }
    }
}
