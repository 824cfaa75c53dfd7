/*
 * The start, not part of the plug-in: it does the part of the host client, which is not available,
 * through the stand-in host in stubs/ and the plug-in's own plugin.xml. It starts the Eclipse
 * runtime under Atomos, builds the extension registry, creates the Activator, hands the people
 * service to the contributed service listeners, creates persons in two groups and shows them in
 * the contact list of the contributed tree viewer factory. The host settings are the system
 * properties extendedStatus and telephonyStatus (both on unless set to false).
 */
package example;

import com.ibm.collaboration.realtime.imhub.ImHubTreeViewerFactory;
import com.ibm.collaboration.realtime.imhub.model.GroupNode;
import com.ibm.collaboration.realtime.imhub.model.Node;
import com.ibm.collaboration.realtime.imhub.model.PartnerNode;
import com.ibm.collaboration.realtime.people.PeopleServiceInternal;
import com.ibm.collaboration.realtime.people.PersonInternal;
import com.ibm.collaboration.realtime.people.internal.ExtendedStatusMgr;
import com.ibm.collaboration.realtime.people.internal.ExternalGroupImpl;
import com.ibm.collaboration.realtime.servicehub.ServiceEvent;
import com.ibm.collaboration.realtime.servicehub.ServiceListener;
import com.ibm.collaboration.realtime.status.ext.Activator;
import com.ibm.collaboration.realtime.ui.StatusImageKey;
import com.ibm.rcp.realtime.livenames.ExtendedStatusFederator;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

public class FederatedStatusExample {
    public static final String SERVICE_LISTENERS = "com.ibm.collaboration.realtime.servicehub.serviceListeners";
    public static final String TREE_VIEWER_FACTORY = "com.ibm.collaboration.realtime.imhub.treeViewerFactory";

    private static final String[] RUNTIME_BUNDLES = { "org.eclipse.equinox.common",
            "org.eclipse.equinox.preferences", "org.eclipse.core.runtime" };

    private static final Object token = new Object();
    private static IExtensionRegistry registry;
    private static Framework framework;
    private static PeopleServiceInternal people;

    /**
     * Starts the runtime and the registry, creates the Activator and hands the people service to
     * the service listeners. Later calls return the same people service.
     */
    public static synchronized PeopleServiceInternal start() throws Exception {
        if (people != null) {
            return people;
        }
        Map<String, String> config = new HashMap<String, String>();
        config.put("osgi.configuration.area", Files.createTempDirectory("configuration").toString());
        config.put("osgi.instance.area", Files.createTempDirectory("instance").toString());
        config.put("osgi.clean", "true");
        config.put("atomos.content.start", "false");
        framework = Atomos.newAtomos().newFramework(config);
        framework.start();
        Map<String, Bundle> bundles = new HashMap<String, Bundle>();
        for (Bundle bundle : framework.getBundleContext().getBundles()) {
            bundles.put(bundle.getSymbolicName(), bundle);
        }
        for (String name : RUNTIME_BUNDLES) {
            bundles.get(name).start();
        }

        registry = RegistryFactory.createRegistry(null, token, null);
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
        contribute(new FileInputStream("src/main/resources/plugin.xml"), Activator.PLUGIN_ID);
        contribute(new FileInputStream("stubs/host-plugin.xml"), "com.ibm.collaboration.realtime.imhub");
        contribute(new FileInputStream("stubs/telephony-plugin.xml"), "com.ibm.collaboration.realtime.telephony.status");

        new Activator();
        people = new PeopleServiceInternal();
        for (Object listener : createAll(SERVICE_LISTENERS)) {
            ((ServiceListener) listener).handleServiceEvent(
                    new ServiceEvent(PeopleServiceInternal.SERVICE_TYPE, 1, people));
        }
        return people;
    }

    /**
     * Adds a plug-in's plugin.xml to the registry; the contributor's name is the plug-in's id.
     */
    public static void contribute(InputStream pluginXml, String pluginId) {
        registry.addContribution(pluginXml, ContributorFactorySimple.createContributor(pluginId), false,
                null, null, token);
    }

    /**
     * Creates the class of each element contributed under the extension point.
     */
    public static List<Object> createAll(String extensionPoint) throws CoreException {
        List<Object> created = new ArrayList<Object>();
        for (IConfigurationElement element : registry.getConfigurationElementsFor(extensionPoint)) {
            created.add(element.createExecutableExtension("class"));
        }
        return created;
    }

    /**
     * Creates the persons, one with a calendar status as another plug-in would add it, and shows
     * them in two groups in a contact list from the contributed tree viewer factory.
     */
    public static TreeViewer showContactList(Shell shell) throws Exception {
        start();
        PersonInternal ann = people.createPerson("Ann Lee", 1, "Available", new StatusImageKey(1));
        PersonInternal bob = people.createPerson("Bob Stone", 2, "On the phone", new StatusImageKey(2));
        PersonInternal cid = people.createPerson("Cid Moss", 3, "Do not disturb", new StatusImageKey(3));
        PersonInternal dee = people.createPerson("Dee Park", 0, "Offline", null);
        PersonInternal eve = people.createPerson("Eve Cole", 1, "Phone call", new StatusImageKey(1));
        ExtendedStatusProvider cidStatus = ExtendedStatusMgr.getInstance().getExtendedStatusProvider(cid);
        ((ExtendedStatusFederator) cidStatus).addExtendedStatusProvider(new CalendarStatus());

        Node root = new Node();
        root.getChildren().add(group(new GroupNode("Team", new ExternalGroupImpl(12)), ann, bob, cid));
        // a plain group, counted from its nodes
        root.getChildren().add(group(new GroupNode("Friends", null), dee, eve));
        ImHubTreeViewerFactory factory = (ImHubTreeViewerFactory) createAll(TREE_VIEWER_FACTORY).get(0);
        TreeViewer viewer = factory.getTreeViewer(shell, SWT.SINGLE | SWT.V_SCROLL);
        viewer.setInput(root);
        viewer.expandAll();
        return viewer;
    }

    private static GroupNode group(GroupNode group, PersonInternal... persons) {
        for (PersonInternal person : persons) {
            group.getChildren().add(new PartnerNode(person));
        }
        return group;
    }

    public static void main(String[] args) throws Exception {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setText("Contacts");
        shell.setLayout(new FillLayout());
        showContactList(shell);
        shell.setSize(320, 260);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
        framework.stop();
    }

    /**
     * Stand-in for another plug-in's extended status: a calendar that shows a meeting, a magenta
     * 16x16 square.
     */
    static class CalendarStatus implements ExtendedStatusProvider {
        private Image inAMeeting;

        public Image getStatusImage(int status) {
            if (inAMeeting == null) {
                Display display = Display.getDefault();
                inAMeeting = new Image(display, 16, 16);
                GC gc = new GC(inAMeeting);
                gc.setBackground(display.getSystemColor(SWT.COLOR_MAGENTA));
                gc.fillRectangle(0, 0, 16, 16);
                gc.dispose();
            }
            return inAMeeting;
        }

        public String getStatusText(int status) {
            return "In a meeting";
        }
    }
}
