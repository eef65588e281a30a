#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR libraries listed in target/aar-paths.txt, puts
# their classes on the class path, makes R with Debian's aapt from src/main/res and the libraries'
# res, and writes the resources apk and the config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools
res=()
packages=()
for aar in $(tr ':' ' ' < target/aar-paths.txt); do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in
        */androidx/test/*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
        rm -rf "$classes/module-info.class" "$classes/META-INF/versions"
    fi
    if [ "$classes" = target/classes ] && [ -d "$dir/res" ]; then
        # aapt v1 does not read <id name="x"/> in values files
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F target/resources.apk
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.apk
android_custom_package=app.obvinor.mobi
EOF
