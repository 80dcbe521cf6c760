// Android "prepare" step, run in-process by gmavenplus-plugin at the `initialize` phase,
// i.e. after Maven has resolved the project's dependencies and before any compiler runs.
//
//  1. AARs on the class path: every resolved dependency of type `aar` is unzipped to
//     target/aar/<groupId>-<artifactId>/ and the resolved Artifact object itself is
//     pointed at that AAR's classes.jar with an artifact handler that is "added to
//     classpath".  Maven resolves dependencies once per build, so every later plugin
//     (kotlin kapt/compile, javac, surefire) sees classes.jar in the AAR's own scope:
//     compile AARs on compile+test class paths, test AARs (androidx.test:monitor from
//     Robolectric) on the test class path only.  libs/*.jar inside an AAR are added as
//     extra artifacts in the same scope.
//  2. Library resources (our unzipped copies) are rewritten from aapt2-only syntax to
//     what aapt v1 accepts, and library folders qualified -vNN with NN > android.maxResApi
//     are dropped (-Dandroid.normalizeRes=false turns all of this off).
//  3. Debian's aapt (v1) compiles src/main/res + all AAR res into a resource APK and
//     writes R.java (final int constants) for the app package; every AAR package gets an
//     R too: trimmed to its own R.txt symbols (default), or -Dandroid.libraryR=extra-packages
//     for aapt's own --extra-packages (a full R copy per package, much slower to compile).
//  4. com/android/tools/test_config.properties tells Robolectric where the resource
//     APK, manifest and assets are.
//  0. Sources: src/main/java minus the checked-in copies of Epoxy's generated code (kapt generates them), copied to
//     target/staged/java; that folder, stubs/ and the generated R are the compile source roots.
//  5. The Kotlin Android Extensions compiler plugin (published only for the shaded
//     kotlin-compiler-embeddable) is remapped to the unshaded kotlin-compiler that
//     kotlin-maven-plugin runs, and its Kotlin >= 1.8 "plugin is no longer supported"
//     error (AndroidComponentRegistrar.Companion.reportRemovedError) is made a no-op.

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.jar.JarEntry
import java.util.jar.JarInputStream
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

// -Dname=value on the command line wins over <properties> in the pom
def P = new Properties(); P.putAll(project.properties); P.putAll(session.userProperties)
def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def androidOut = new File(target, 'android')
def rDir = new File(target, 'generated-sources/r')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def resDir = new File(base, 'src/main/res')
def assetsDir = new File(base, 'src/main/assets')
def aapt = P['android.aapt'] ?: 'aapt'
def frameworkRes = P['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
int maxResApi = (P['android.maxResApi'] ?: '29') as int
boolean normalize = (P['android.normalizeRes'] ?: 'true') == 'true'
long t0 = System.currentTimeMillis()

// ---------------------------------------------------------------- 0. staged sources
def srcDir = new File(base, 'src/main/java')
def stagedDir = new File(target, 'staged/java')
// Epoxy's generated models, builders and DSL extensions are checked in; kapt writes them again from the
// model classes, so only kapt's copy is built.
def epoxyGenerated = { String rel ->
    rel.startsWith('com/melrinex/app/epoxy/') &&
            (rel.endsWith('_.java') || rel.endsWith('Builder.java') || rel.endsWith('/EpoxyProcessorKotlinExtensions.kt')
                    || rel.endsWith('/EpoxyModelViewProcessorKotlinExtensions.kt')
                    || rel.endsWith('/EpoxyProcessorKotlinExtensionsKt.kt'))
}
stagedDir.deleteDir(); stagedDir.mkdirs()
int staged = 0
srcDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (epoxyGenerated(rel)) return
    def out = new File(stagedDir, rel)
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    staged++
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(stagedDir.path)
def stubsDir = new File(base, 'stubs')
if (stubsDir.isDirectory()) project.addCompileSourceRoot(stubsDir.path)
log.info("android-prepare: ${staged} source files staged")

// ---------------------------------------------------------------- 1. AARs -> class path
def classpathJar = new DefaultArtifactHandler('jar')
classpathJar.addedToClasspath = true
classpathJar.language = 'java'
classpathJar.extension = 'jar'

def unzip = { File zip, File dest ->
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// aapt2-only resource syntax -> aapt v1 syntax (only in our unzipped copies)
def normalizeRes = { File res ->
    res.eachDir { d ->
        def m = (d.name =~ /-v(\d+)$/)
        if (m.find() && (m.group(1) as int) > maxResApi) {   // e.g. material's values-v31 uses @android:color/system_*
            d.deleteDir(); return
        }
        if (d.name.startsWith('values')) {
            d.eachFileMatch(~/.*\.xml/) { f ->
                def s = f.getText('UTF-8')
                def t = s.replaceAll(/<id( [^>]*)\/>/, '<item type="id"$1/>')
                         .replaceAll(/<attr format="[^"]*" name="(android:[^"]*)"/, '<attr name="$1"')
                         .replaceAll(/<attr name="(android:[^"]*)" format="[^"]*"/, '<attr name="$1"')
                         .replaceAll(/<dimen name="([^"]*)">\s*(-?[0-9.]+%p?)\s*<\/dimen>/,
                                     '<item name="$1" type="dimen" format="fraction">$2</item>')
                if (t != s) f.setText(t, 'UTF-8')
            }
        } else if (d.name.startsWith('layout')) {
            d.eachFileMatch(~/.*\.xml/) { f ->
                def s = f.getText('UTF-8')
                def t = s.replace('"@id/', '"@+id/')            // forward references inside a layout
                if (t != s) f.setText(t, 'UTF-8')
            }
        }
    }
}

// AARs still compiled against the support library (SmartRefreshLayout 2.x) are remapped to AndroidX, class by
// class, for the support classes they use
def jetifyGroups = (P['android.jetify'] ?: '').split(',')*.trim().findAll { it }
def jetifyMap = [
    'android/support/annotation/'                   : 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout'     : 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/app/'                        : 'androidx/fragment/app/',
    'android/support/v4/content/ContextCompat'       : 'androidx/core/content/ContextCompat',
    'android/support/v4/view/ViewPager'              : 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/'                       : 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView'     : 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView'         : 'androidx/recyclerview/widget/RecyclerView',
]
def jetifier = new Remapper() {
    @Override String map(String name) {
        def e = jetifyMap.find { k, v -> name.startsWith(k) }
        e ? e.value + name.substring(e.key.length()) : name
    }
}
def remapJar = { File from, File to, Remapper remapper ->
    new JarInputStream(new FileInputStream(from)).withCloseable { jin ->
        new JarOutputStream(new FileOutputStream(to)).withCloseable { jout ->
            JarEntry e
            while ((e = jin.nextJarEntry) != null) {
                byte[] bytes = jin.readAllBytes()
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                jout.putNextEntry(new JarEntry(e.name)); jout.write(bytes); jout.closeEntry()
            }
        }
    }
}

def libs = []          // [dir:, pkg:, scope:] in dependency order
def extra = []         // libs/*.jar found inside AARs
def all = new LinkedHashSet(project.artifacts)
all.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    if (aar.name.endsWith('.jar')) {     // already rewired (e.g. the script ran twice in one build)
        return
    }
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}")
    def stamp = new File(dir, '.source')
    def key = "${aar.absolutePath}@${aar.lastModified()} normalize=${normalize} maxResApi=${maxResApi}"
    if (!stamp.exists() || stamp.text != key) {
        unzip(aar, dir)
        def res = new File(dir, 'res')
        if (normalize && res.isDirectory()) normalizeRes(res)
        stamp.text = key
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {             // an AAR without code still needs a (empty) jar
        new JarOutputStream(new FileOutputStream(classes)).close()
    }
    if (a.groupId in jetifyGroups) {     // built against the old support library: what Gradle's Jetifier does
        def jetified = new File(dir, 'classes-jetified.jar')
        if (!jetified.exists() || jetified.lastModified() < classes.lastModified()) remapJar(classes, jetified, jetifier)
        classes = jetified
    }
    a.file = classes
    a.artifactHandler = classpathJar
    (new File(dir, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter) ?: []).each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.version,
                a.scope, 'jar', null, classpathJar)
        x.file = j
        extra << x
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    libs << [dir: dir, pkg: pkg, scope: a.scope]
}
if (extra) {
    all.addAll(extra)
    project.resolvedArtifacts = all
}
log.info("android-prepare: ${libs.size()} AARs on the class path (${libs.count { it.scope == 'test' }} test-only)")

// ---------------------------------------------------------------- 3. aapt
def mainLibs = libs.findAll { it.scope in ['compile', 'runtime', 'provided', 'system'] }
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path,
           '-I', frameworkRes,
           '-S', resDir.path]
mainLibs.each { l -> if (new File(l.dir, 'res').isDirectory()) cmd += ['-S', new File(l.dir, 'res').path] }
if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
mainLibs.each { l -> if (new File(l.dir, 'assets').isDirectory()) cmd += ['-A', new File(l.dir, 'assets').path] }
def rPackages = mainLibs.findAll { l -> def r = new File(l.dir, 'R.txt'); r.exists() && r.length() > 0 }
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def libraryR = P['android.libraryR'] ?: 'trimmed'      // or 'extra-packages'
rDir.deleteDir(); rDir.mkdirs(); androidOut.mkdirs()
def apk = new File(androidOut, 'resources.ap_')
cmd += ['-J', rDir.path, '--output-text-symbols', androidOut.path, '-F', apk.path]
def extraPackages = rPackages*.pkg.unique() - [appPackage]
// the code imports com.core.util.R, cn.smssdk.R and cn.smssdk.gui.R for a few of the app's own ids and layouts
def appAliases = (P['android.rAliases'] ?: '').split(':').findAll { it }
if (libraryR == 'extra-packages' && extraPackages) cmd += ['--extra-packages', (extraPackages + appAliases).join(':')]
else if (appAliases) cmd += ['--extra-packages', appAliases.join(':')]
new File(androidOut, 'aapt-command.txt').text =
        cmd.collect { it.contains(' ') || it.contains(';') ? "'$it'" : it }.join(' ').replaceAll(/ (-[-A-Za-z]+)/, ' \\\\\n  $1') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed (command in ${androidOut}/aapt-command.txt):\n${output}")
}
if (output.trim()) log.debug(output)

// 'trimmed': like the Android Gradle plugin, each library gets an R class with only the symbols of its
// own R.txt, valued from the merged table (aapt's R.txt). aapt's --extra-packages instead writes the
// complete R (all ~6000 symbols) once per library package, which made kapt/kotlinc/javac 3x slower here.
if (libraryR == 'trimmed') {
    def merged = [:]            // "type name" -> value text
    new File(androidOut, 'R.txt').eachLine { line ->
        def m = (line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/)
        if (m) merged["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]]
    }
    int dropped = 0
    rPackages.groupBy { it.pkg }.each { pkg, group ->
        if (pkg == appPackage) return
        def byType = new TreeMap<String, TreeMap<String, List>>()
        group.each { l ->
            new File(l.dir, 'R.txt').eachLine { line ->
                def m = (line =~ /^(int(?:\[\])?) (\w+) (\w+) /)
                if (!m) return
                def v = merged["${m[0][2]} ${m[0][3]}"]
                if (v == null) {   // symbols of other versions of its dependencies, or of dropped -v30+ folders
                    log.debug("R.txt of ${pkg}: ${m[0][2]}/${m[0][3]} is not in the merged table"); dropped++; return
                }
                byType.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][3]] = v
            }
        }
        def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.withWriter('UTF-8') { w ->
            w << "/* Generated by tools/android-prepare.groovy from R.txt files and aapt's merged table. */\n"
            w << "package ${pkg};\n\npublic final class R {\n    private R() {}\n"
            byType.each { type, names ->
                w << "    public static final class ${type} {\n        private ${type}() {}\n"
                names.each { name, v ->
                    if (v[0] == 'int[]') w << "        public static final int[] ${name} = ${v[1]};\n"
                    else w << "        public static final int ${name} = ${v[1]};\n"
                }
                w << "    }\n"
            }
            w << "}\n"
        }
    }
    if (dropped) log.info("android-prepare: ${dropped} library R.txt symbols are not in the merged table and were left out (mvn -X lists them)")
}
project.addCompileSourceRoot(rDir.path)
log.info("android-prepare: aapt -> ${apk.name} (${apk.length()} bytes), R for ${appPackage} + ${extraPackages.size()} library packages (${libraryR})")

// ---------------------------------------------------------------- 4. Robolectric config
def testOut = new File(project.build.testOutputDirectory, 'com/android/tools')
testOut.mkdirs()
new File(testOut, 'test_config.properties').withWriter('ISO-8859-1') { w ->
    def props = new Properties()
    props['android_merged_manifest'] = manifest.absolutePath
    props['android_resource_apk'] = apk.absolutePath
    if (assetsDir.isDirectory()) props['android_merged_assets'] = assetsDir.absolutePath
    props['android_custom_package'] = appPackage
    props.store(w, 'generated by tools/android-prepare.groovy')
}

// ---------------------------------------------------------------- 5. KAE for the unshaded compiler
def kaeVersion = P['kotlin.version']
def repo = session.repositorySession.localRepository.basedir
def kaeIn = new File(repo, "org/jetbrains/kotlin/kotlin-android-extensions/${kaeVersion}/kotlin-android-extensions-${kaeVersion}.jar")
def kaeOut = new File(target, "kae/kotlin-android-extensions-${kaeVersion}-unshaded.jar")
if (!kaeOut.exists() || kaeOut.lastModified() < Math.max(kaeIn.lastModified(), new File(base, 'tools/android-prepare.groovy').lastModified())) {
    kaeOut.parentFile.mkdirs()
    def remapper = new Remapper() {
        @Override String map(String name) {
            name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name
        }
    }
    new JarInputStream(new FileInputStream(kaeIn)).withCloseable { jin ->
        new JarOutputStream(new FileOutputStream(kaeOut)).withCloseable { jout ->
            JarEntry e
            while ((e = jin.nextJarEntry) != null) {
                byte[] bytes = jin.readAllBytes()
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    ClassVisitor cv = new ClassRemapper(cw, remapper)
                    if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class') {
                        cv = new ClassVisitor(Opcodes.ASM9, cv) {
                            @Override MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] exc) {
                                def mv = super.visitMethod(acc, name, desc, sig, exc)
                                if (name != 'reportRemovedError') return mv
                                mv.visitCode(); mv.visitInsn(Opcodes.RETURN); mv.visitMaxs(0, 2); mv.visitEnd()
                                return null                 // drop the original body
                            }
                        }
                    }
                    new ClassReader(bytes).accept(cv, 0)
                    bytes = cw.toByteArray()
                }
                jout.putNextEntry(new JarEntry(e.name)); jout.write(bytes); jout.closeEntry()
            }
        }
    }
}
log.info("android-prepare: done in ${System.currentTimeMillis() - t0} ms")
