#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Puts the AAR libraries that maven-dependency-plugin copied into
# <target>/aar/<scope>/ onto the class paths (classes.jar and libs/*.jar unpacked into the main or test output
# directory), then links src/main/res with the AARs' res/ through Debian's aapt into R.java and a resource apk,
# which Robolectric reads through com/android/tools/test_config.properties.
# Usage: aar.sh <build dir> <classes dir> <test classes dir> <framework-res.apk>
set -euo pipefail
target=$1; classes=$2; testclasses=$3; framework=$4
x=$target/aar-x; gen=$target/generated-sources/r
mkdir -p "$x" "$classes" "$testclasses" "$gen"
command -v aapt >/dev/null || { echo "aar.sh: aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=(); pkgs=()
for scope in compile runtime test; do
    for aar in "$target"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); d=$x/$name
        dest=$classes; [ $scope = test ] && dest=$testclasses
        if [ ! -d "$d" ]; then
            mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
            if [ -d "$d/res" ]; then
                # aapt 1 reads resources written for aapt2 and a newer framework only after these rewrites
                find "$d/res" -name '*.xml' -exec sed -i -E \
                    -e 's/<id name=/<item type="id" name=/g' \
                    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' \
                    -e 's/android:lStar=/app:lStar=/g' \
                    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
                    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
                    -e 's/"@id\//"@+id\//g' {} +
            fi
        fi
        if [ ! -e "$dest/.aar-$name" ]; then
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                # unzip says 1 for an empty jar (Bugly keeps its classes in libs/) and 11 for an unmatched -x
                [ -f "$j" ] && { unzip -qq -o "$j" -d "$dest" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }; }
            done
            touch "$dest/.aar-$name"
        fi
        if [ $scope != test ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res_args+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${pkgs[*]}")
apk=$target/resources.ap_
if ! aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml -S src/main/res \
        "${res_args[@]}" --extra-packages "$extra" -J "$gen" -F "$apk" 2>"$target/aapt.log"; then
    cat "$target/aapt.log" >&2
    exit 1
fi
mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
PROPS
